/*
 * Dialog callback that finishes the PreviewActivity it was given when the user confirms;
 * cancelling does nothing and leaves the preview open.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;
import vn.caltanex.facechanger.activities.PreviewActivity;

public class PreviewFinishCallback implements DialogCallback {
    public final PreviewActivity activity;

    public PreviewFinishCallback(PreviewActivity activity) {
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
