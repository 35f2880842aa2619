/*
 * Glide target that receives a loaded bitmap for an ImageEditorBaseActivity. On delivery it stores
 * the bitmap as the application's source bitmap, passes the stored image path to
 * AppUtils.handleImagePath, and hides progress. The result callback is called last, so it sees the
 * new source bitmap.
 */
package app.sticker.listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.sticker.callbacks.ResultCallback;
import common.ui.base.AppUtils;

public class EditorImageTarget extends SimpleTarget<Bitmap> {
    public final ImageEditorBaseActivity activity;
    public final ResultCallback callback;

    public EditorImageTarget(ImageEditorBaseActivity activity, ResultCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
        activity.application.setSourceBitmap(bitmap);
        AppUtils.handleImagePath(
                activity,
                activity.application.getImagePath()
        );
        activity.hideProgress();
        callback.onResult();
    }
}
