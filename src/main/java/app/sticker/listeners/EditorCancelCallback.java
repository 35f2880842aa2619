/*
 * Dialog callback for the image editor: the constructor keeps no activity, and both confirm and
 * cancel do nothing.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorCancelCallback implements DialogCallback {

    public EditorCancelCallback(ImageEditorActivity activity) {
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
