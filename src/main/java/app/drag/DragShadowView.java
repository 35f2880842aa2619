/*
 * Shows a bitmap in its own window over a filled rectangle, and is passed to drop targets as the
 * drag shadow. The view measures itself to the bitmap's size. moveTo shifts its window so the
 * touch offset stays under the finger. removeFromWindow detaches the view, and detaching recycles
 * the bitmap. bitmap, windowManager and layoutParams must be set before the view is measured,
 * drawn or moved.
 */
package app.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

public class DragShadowView extends View {

	public Paint paint;

	public float scale;

	public WindowManager windowManager;

	public WindowManager.LayoutParams layoutParams;

	public Bitmap bitmap;

	public int offsetX;

	public int offsetY;

	public DragShadowView(Context context) {
		super(context);
	}

	public void moveTo(int x, int y) {
		// With offsetX 30, a move to x 200 puts the window's left edge at 170.
		layoutParams.x = x - offsetX;
		layoutParams.y = y - offsetY;
		windowManager.updateViewLayout(this, layoutParams);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After this the bitmap cannot be drawn, so the view must not be shown again.
		bitmap.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(0x88DD0011);
		canvas.drawRect(0, 0, getWidth(), getHeight(), p);
		if (scale < 0.999f) {
			// Centers the scaled bitmap: width 100 at scale 0.8 gives pad 20, shifted 10; the
			// height likewise.
			float padX = bitmap.getWidth() - scale * bitmap.getWidth();
			float padY = bitmap.getHeight() - scale * bitmap.getHeight();
			canvas.translate(padX / 2, padY / 2);
			canvas.scale(scale, scale);
		}
		canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the parent cannot shrink or stretch the view.
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
		invalidate();
	}

	public void removeFromWindow() {
		windowManager.removeView(this);
	}

}
