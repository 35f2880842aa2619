/*
 * Loads the edited bitmap once at creation and again on each handled configuration change, and
 * shows it full-screen without the action bar.
 */
package vn.caltanex.facechanger.activities;

import common.ui.base.AppUtils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.sticker.listeners.ImageEditorBaseActivity;
import app.sticker.listeners.PreviewFinishCallback;

import vn.caltanex.facechanger.R;

/**
 * Shows the edited bitmap held in the application. When there is none, it reports a load failure
 * through PreviewFinishCallback.
 */
public class PreviewActivity extends ImageEditorBaseActivity {

    public ImageView previewImage;

    /**
     * Click handler that gives a back button in the layout the same behaviour as the system back
     * key.
     */
    public void back(View v) {
        onBackPressed();
    }

    public final void showPreviewBitmap() {
        // Looked up on each call, so it works only after setContentView has run.
        previewImage = (ImageView) findViewById(R.id.im_preview);
        Bitmap bitmap = application.getEditedBitmap();
        if (bitmap == null) {
            AppUtils.showAlertDialog(this,
                getString(R.string.text_photo_load_failed),
                    new PreviewFinishCallback(this));
        } else {
            previewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Re-reads the application's bitmap after a configuration change handled without recreating
     * the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        showPreviewBitmap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The action bar is hidden before the content is set, so the preview fills the screen.
        getActionBar().hide();

        setContentView(R.layout.activity_preview);

        // Must come after setContentView, because showPreviewBitmap finds its view in this layout.
        showPreviewBitmap();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
