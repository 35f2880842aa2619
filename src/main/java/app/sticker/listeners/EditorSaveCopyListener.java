/*
 * Click listener that saves the edited image from the image editor. On Android M and later it
 * first checks the write-storage grant. If the grant is missing, it only sends a permission
 * request, and this click saves nothing. Otherwise, including below M, it starts a new
 * SaveImageTask of the editor on the shared thread pool executor.
 */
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
        // Saving asks for the write grant under request code 6080, kept apart from the share
        // request 6081.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    6080
            );
        } else {
            activity.new SaveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
