package app.sticker.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import app.sticker.model.ImageResult;
import vn.caltanex.facechanger.activities.ImageEditorActivity;
import vn.caltanex.facechanger.activities.MainActivity;

public class MainLoadTarget extends b.b.a.h.b.b_2<Bitmap> {
   public final ImageResult resultHolder;
   public final MainActivity activity;

    public MainLoadTarget(MainActivity activity, ImageResult resultHolder) {
        super();
        this.activity = activity;
        this.resultHolder = resultHolder;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.h.a.c_2 animation) {
        // The bitmap and path go on the application before the editor starts, because the editor
        // reads its source bitmap from there.
        activity.application.setSourceBitmap(bitmap);
        activity.application.setImagePath(resultHolder.path);
        activity.hideProgress();
        activity.startActivity(
                new Intent(activity, ImageEditorActivity.class)
        );
    }
}
