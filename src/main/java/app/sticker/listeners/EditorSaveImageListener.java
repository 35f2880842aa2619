package app.sticker.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorSaveImageListener implements View.OnClickListener {
    public final ImageEditorActivity activity;

    public EditorSaveImageListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Below Android M, permissions are granted at install, so the share runs at once. Otherwise
        // a missing grant only sends request 6081, and nothing is shared on this click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    6081
            );
        } else {
            activity.new ShareImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
