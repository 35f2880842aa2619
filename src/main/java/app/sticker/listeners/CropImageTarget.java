package app.sticker.listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import vn.caltanex.facechanger.activities.CropActivity;

public class CropImageTarget extends SimpleTarget<Bitmap> {
    public final CropActivity activity;

    public CropImageTarget(CropActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
        // The image is set before cropImageView.setAspectRatio(1, 1) runs on it. Progress is hidden
        // only after both.
        activity.cropImageView.setImageBitmap(bitmap);
        activity.cropImageView.setAspectRatio(1, 1);
        activity.hideProgress();
    }
}
