/*
 * Lays out each child at a fixed offset, posX and posY from its layout params, measured from the
 * padding edge. onMeasure first measures the children. It then sizes the layout to the furthest
 * right and bottom edge among children that are not GONE, plus padding. onLayout places each such
 * child at its offset with its measured size. Children need PositionedLayoutParams, and the
 * generate methods create them with offsets of 0.
 */
package app.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class PositionedLayout extends ViewGroup {

	public PositionedLayout(Context context) {
		super(context);
	}

	public PositionedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PositionedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean checkLayoutParams(LayoutParams layoutParams) {
		// Rejecting other param types makes the framework convert them through
		// generateLayoutParams, so the casts in onLayout and onMeasure hold.
		return layoutParams instanceof PositionedLayoutParams;
	}

	@Override
	public LayoutParams generateDefaultLayoutParams() {
		return new PositionedLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PositionedLayoutParams(getContext(), attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(LayoutParams p) {
		return new PositionedLayoutParams(p);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		final int parentLeft = getPaddingLeft();
		final int parentTop = getPaddingTop();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final PositionedLayoutParams lp = (PositionedLayoutParams) child
						.getLayoutParams();

				// With left padding 8 and posX 40, the child's left edge is at 48.
				final int childLeft = parentLeft + lp.posX;
				final int childTop = parentTop + lp.posY;
				child.layout(childLeft, childTop, childLeft
						+ child.getMeasuredWidth(), childTop
						+ child.getMeasuredHeight());
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;

		final int count = getChildCount();
		// Children must be measured before the loop, because it reads their measured sizes.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final PositionedLayoutParams lp = (PositionedLayoutParams) child
						.getLayoutParams();

				// posX 40 with a measured width of 100 gives a right edge of 140. The largest such
				// edge plus padding is the wanted width.
				final int childRight = lp.posX + child.getMeasuredWidth();
				final int childBottom = lp.posY + child.getMeasuredHeight();

				maxWidth = Math.max(maxWidth, childRight);
				maxHeight = Math.max(maxHeight, childBottom);
			}
		}

		maxWidth += getPaddingLeft() + getPaddingRight();
		maxHeight += getPaddingTop() + getPaddingBottom();

		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

		// Each size is raised to the suggested minimum, then fitted to the parent's spec by
		// resolveSize.
		setMeasuredDimension( 
				resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()),
						widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	public static class PositionedLayoutParams extends LayoutParams {
		
		/**
		 * Offset of the child's left edge from the left padding, in pixels.
		 */
		public int posX;
		
		/**
		 * Offset of the child's top edge from the top padding, in pixels.
		 */
		public int posY;

		/**
		 * Offsets stay 0 here, because no position is read from the attributes.
		 */
		public PositionedLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public PositionedLayoutParams(int width, int height, int posX, int posY) {
			super(width, height);
			this.posX = posX;
			this.posY = posY;
		}

		public PositionedLayoutParams(LayoutParams source) {
			super(source);
		}
	}
}
