/*
 * Dialog callback that finishes the CropActivity it was given when the user confirms; cancelling
 * does nothing and leaves the activity open.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;
import vn.caltanex.facechanger.activities.CropActivity;

public class CropExitCallback implements DialogCallback {
    public final CropActivity activity;

    public CropExitCallback(CropActivity activity) {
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
