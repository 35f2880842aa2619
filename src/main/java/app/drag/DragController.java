/*
 * Turns the end of a drag gesture into a drop on one of a list of drop targets. onTouchEvent reads
 * the screen size on ACTION_DOWN and clamps each raw touch point into the screen. On ACTION_UP or
 * ACTION_CANCEL during a drag, it calls dispatchDrop and then cancelDrag. dispatchDrop uses
 * findTargetAt to pick the target under the point. It then calls onDragEnter and canAcceptDrop on
 * that target, and onDrop if the drop is accepted. cancelDrag shows the dragged view again and
 * removes the shadow.
 */
package app.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class DragController {

	public Context context;

	public View dragView;
	
	public View currentView;

	public Object dragData;

	public DragShadowView dragShadow;

	/**
	 * Set while a drag is in progress. onTouchEvent returns it, and a drop happens on UP or CANCEL
	 * only while it is set.
	 */
	public boolean dragging;

	public DragStateListener listener;

	public float dragOffsetX;

	public float dragOffsetY;

	public Rect hitRect = new Rect();

	/**
	 * Scratch array shared by dispatchDrop and findTargetAt. It first holds a target's screen
	 * position, then the drop point relative to that target.
	 */
	public final int[] location = new int[2];

	public DropTarget currentTarget;

	public ArrayList<DropTarget> targets = new ArrayList<DropTarget>();

	public DisplayMetrics metrics = new DisplayMetrics();

	public DragController(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing unless a drag is active, so calling it twice is harmless.
	 */
	public final void cancelDrag() {
		if (dragging) {
			dragging = false;
			if (dragView != null) {
				dragView.setVisibility(View.VISIBLE);
			}
			if (dragShadow != null) {
				dragShadow.removeFromWindow();
				dragShadow = null;
			}
		}
	}

	public boolean onTouchEvent(MotionEvent e) {

		final int action = e.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			final WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// Screen size is read only on ACTION_DOWN, and later events of the same gesture reuse
			// it for clamping.
			wm.getDefaultDisplay().getMetrics(metrics);
		}

		// With a width of 1080, a raw x of 1200 becomes 1079 and a raw x of -5 becomes 0.
		final int screenX = clamp((int) e.getRawX(), 0, metrics.widthPixels);
		final int screenY = clamp((int) e.getRawY(), 0, metrics.heightPixels);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			currentTarget = null;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// The drop runs before cancelDrag so the shadow still exists when it is handed to
				// the target.
				dispatchDrop(screenX, screenY);
			}
			cancelDrag();
			break;
		}
		return dragging;
	}

	/**
	 * Returns true whenever a target lies under the point, whether or not it accepts. In that case
	 * listener must be non-null, since it is told the outcome.
	 */
	public final boolean dispatchDrop(float x, float y) {

		final int dragLayerX = (int) x;
		final int dragLayerY = (int) y;
		final int[] coordinates = location;
		final DropTarget dropTarget = findTargetAt(dragLayerX, dragLayerY, coordinates);

		if (dropTarget != null) {

			dropTarget.onDragEnter(listener, coordinates[0], coordinates[1], (int) dragOffsetX,
					(int) dragOffsetY, dragShadow, dragData);
			if (dropTarget.canAcceptDrop(listener, coordinates[0], coordinates[1], (int) dragOffsetX,
					(int) dragOffsetY, dragShadow, dragData)) {
				dropTarget.onDrop(listener, coordinates[0], coordinates[1], (int) dragOffsetX, (int) dragOffsetY,
						dragShadow, dragData);
				listener.onTargetHighlight((View) dropTarget, true);
			} else {
				listener.onTargetHighlight((View) dropTarget, false);
			}

			return true;
		}

		return false;
	}

	// Searches the targets from last to first; on a hit, coordinates receive the point relative to the target.
	public final DropTarget findTargetAt(int x, int y, int[] coordinates) {
		final Rect r = hitRect;
		final ArrayList<DropTarget> targets = this.targets;
		final int count = targets.size();
		for (int i = count - 1; i >= 0; i--) {
			final DropTarget target = targets.get(i);
			target.getHitRect(r);
			target.getLocationOnScreen(coordinates);

			// Converts the hit rect from parent to screen coordinates. Example: with left 10, top
			// 20, hit rect (10,20,110,70) and screen position (50,100), the offset is (40,80) and
			// the rect becomes (50,100,150,150). A touch at (60,120) is inside, so the coordinates
			// become (10,20).
			r.offset(coordinates[0] - target.getLeft(), coordinates[1] - target.getTop());

			if (r.contains(x, y)) {
				coordinates[0] = x - coordinates[0];
				coordinates[1] = y - coordinates[1];
				return target;
			}
		}
		return null;
	}

	/**
	 * max is exclusive: clamp(1080, 0, 1080) gives 1079.
	 */
	public static int clamp(int x, int min, int max) {
		if (x < min) {
			return min;
		}
		if (x >= max) {
			return max - 1;
		}
		return x;
	}
}
