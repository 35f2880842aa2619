/*
 * Glide target for the main screen. When the bitmap arrives, it stores the bitmap as the
 * application's source bitmap and the path held in the RecentPhotoRef as the image path. It then
 * hides progress and starts ImageEditorActivity. Both values are set before the editor starts.
 */
package app.sticker.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.sticker.model.RecentPhotoRef;
import vn.caltanex.facechanger.activities.ImageEditorActivity;
import vn.caltanex.facechanger.activities.MainActivity;

public class MainLoadTarget extends SimpleTarget<Bitmap> {
   public final RecentPhotoRef resultHolder;
   public final MainActivity activity;

    public MainLoadTarget(MainActivity activity, RecentPhotoRef resultHolder) {
        super();
        this.activity = activity;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
        activity.application.setSourceBitmap(bitmap);
        activity.application.setImagePath(resultHolder.path);
        activity.hideProgress();
        activity.startActivity(
                new Intent(activity, ImageEditorActivity.class)
        );
    }
}
