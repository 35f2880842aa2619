/*
 * Result callback that starts the intent it was built with from the main activity, so the launch
 * waits until a result is reported.
 */
package app.sticker.listeners;

import android.content.Intent;

import app.sticker.callbacks.ResultCallback;
import vn.caltanex.facechanger.activities.MainActivity;

public class MainLaunchCallback implements ResultCallback {
    public final MainActivity activity;
    public final Intent intent;

    public MainLaunchCallback(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult() {
        activity.startActivity(intent);
    }
}
