/*
 * Result callback that shows the application's current source bitmap in the editor's frame view,
 * so it displays whatever bitmap was stored before onResult.
 */
package app.sticker.listeners;

import app.sticker.callbacks.ResultCallback;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorApplyResultCallback implements ResultCallback {
    public final ImageEditorActivity activity;

    public EditorApplyResultCallback(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        activity.frameView.setImageBitmap(activity.application.getSourceBitmap());
    }
}
