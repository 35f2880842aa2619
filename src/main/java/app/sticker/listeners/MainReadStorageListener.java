/*
 * Click listener that opens the photo picker from the main screen. On Android M and later, a
 * missing read-storage grant only sends permission request 6088, and this click picks nothing.
 * Below M, or once the grant is held, it calls pickPhoto at once.
 */
package app.sticker.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import vn.caltanex.facechanger.activities.MainActivity;

public class MainReadStorageListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainReadStorageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    6088
            );
        } else {
            activity.pickPhoto();
        }
    }
}
