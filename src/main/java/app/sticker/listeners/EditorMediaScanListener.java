/*
 * Media scan listener for the image editor: the activity passed in is not kept, and each completed
 * scan is ignored.
 */
package app.sticker.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public EditorMediaScanListener(ImageEditorActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
