/*
 * Click listener that snapshots the editor's capture layout into the application's edited bitmap,
 * then starts PreviewActivity.
 */
package app.sticker.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import vn.caltanex.facechanger.activities.ImageEditorActivity;
import vn.caltanex.facechanger.activities.PreviewActivity;

public class EditorPreviewListener implements View.OnClickListener {
    public final ImageEditorActivity activity;

    public EditorPreviewListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // getDrawingCache returns the rendered layout only while the cache is enabled and built.
        // The cache is switched off again once the bitmap has been stored.
        activity.captureLayout.setDrawingCacheEnabled(true);
        activity.captureLayout.buildDrawingCache(true);
        activity.application.setEditedBitmap(
                Bitmap.createBitmap(activity.captureLayout.getDrawingCache())
        );
        activity.captureLayout.setDrawingCacheEnabled(false);
        activity.startActivity(intent);
    }
}
