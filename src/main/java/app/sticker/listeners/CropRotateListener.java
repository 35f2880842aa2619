package app.sticker.listeners;

import android.view.View;

import vn.caltanex.facechanger.activities.CropActivity;

public class CropRotateListener implements View.OnClickListener {

    public final CropActivity activity;

    public CropRotateListener(CropActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Each click passes 90 to cropImageView.rotateImage. No rotation state is kept here.
        activity.cropImageView.rotateImage(90);
    }
}
