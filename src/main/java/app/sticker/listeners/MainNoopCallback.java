/*
 * Dialog callback for the main screen: the activity passed in is not kept, and confirm and cancel
 * do nothing.
 */
package app.sticker.listeners;

import app.sticker.callbacks.DialogCallback;
import vn.caltanex.facechanger.activities.MainActivity;

public class MainNoopCallback implements DialogCallback {

    public MainNoopCallback(MainActivity activity) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
