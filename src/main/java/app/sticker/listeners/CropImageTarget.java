package app.sticker.listeners;

import android.graphics.Bitmap;

import vn.caltanex.facechanger.activities.CropActivity;

public class CropImageTarget extends b.b.a.h.b.b_2<Bitmap> {
    public final CropActivity activity;

    public CropImageTarget(CropActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.h.a.c_2 animation) {
        // The image is set before cropImageView.a(1, 1) runs on it. Progress is hidden only after
        // both.
        activity.cropImageView.setImageBitmap(bitmap);
        activity.cropImageView.a(1, 1);
        activity.hideProgress();
    }
}
