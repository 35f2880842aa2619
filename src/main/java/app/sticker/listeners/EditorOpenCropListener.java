/*
 * Click listener that opens CropActivity from the image editor for a result. The outcome comes
 * back to the editor's onActivityResult under request code 6060.
 */
package app.sticker.listeners;

import android.content.Intent;
import android.view.View;

import vn.caltanex.facechanger.activities.CropActivity;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorOpenCropListener implements View.OnClickListener {
    public final ImageEditorActivity activity;

    public EditorOpenCropListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CropActivity.class);
        activity.startActivityForResult(intent, 6060);
    }
}
