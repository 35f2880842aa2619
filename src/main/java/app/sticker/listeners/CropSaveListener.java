/*
 * Click listener that starts a new CropTask of the given CropActivity on the shared thread pool
 * executor, one new task per click.
 */
package app.sticker.listeners;

import android.os.AsyncTask;
import android.view.View;

import vn.caltanex.facechanger.activities.CropActivity;

public class CropSaveListener implements View.OnClickListener {
    public final CropActivity activity;

    public CropSaveListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.new CropTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
