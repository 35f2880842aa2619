package app.sticker.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorSaveCopyListener implements View.OnClickListener {
    public final ImageEditorActivity activity;

    public EditorSaveCopyListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same check as saving, but request code 6080 keeps this permission request apart from the
        // save request 6081.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && a.d.b.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    6080
            );
        } else {
            activity.new SaveCopyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
