/*
 * Dialog callback that finishes the MainActivity it was given when the user confirms; cancelling
 * does nothing and leaves the activity open.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;
import vn.caltanex.facechanger.activities.MainActivity;

public class MainFinishCallback implements DialogCallback {
    public final MainActivity activity;

    public MainFinishCallback(MainActivity activity) {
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
