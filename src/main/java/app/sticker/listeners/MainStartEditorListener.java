/*
 * Click listener that starts capture from the main screen. On Android M and later it needs both
 * the write-storage and camera grants. If either is missing, one request for both goes out under
 * code 6081, and nothing is captured on this click. Otherwise MainActivity.startCapture runs at
 * once.
 */
package app.sticker.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import vn.caltanex.facechanger.activities.MainActivity;

public class MainStartEditorListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainStartEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    },
                    6081
            );
        } else {
            MainActivity.startCapture(activity);
        }
    }
}
