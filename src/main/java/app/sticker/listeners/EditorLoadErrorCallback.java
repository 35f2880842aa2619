/*
 * Dialog callback for a failed image load: the activity passed in is not kept, and confirm and
 * cancel do nothing.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;

public class EditorLoadErrorCallback implements DialogCallback {

    public EditorLoadErrorCallback(ImageEditorBaseActivity activity) {
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
