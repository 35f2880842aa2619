/*
 * Dialog callback that finishes the ImageEditorActivity it was given when the user confirms;
 * cancelling does nothing and leaves the editor open.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorFinishCallback implements DialogCallback {
    public final ImageEditorActivity activity;

    public EditorFinishCallback(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
