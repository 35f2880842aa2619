/*
 * Activity base class that loads a chosen image into the shared FaceChangerApplication and manages
 * one non-cancelable progress dialog. loadImage shows progress, decodes the Uri directly and
 * stores that bitmap. It then has Glide load the same Uri into an EditorImageTarget, which stores
 * the bitmap again, hides progress and reports the result. A failure hides progress and shows a
 * load-failed alert. onCreate sets the application field, so it must run before loadImage.
 */
package app.sticker.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import app.sticker.callbacks.ResultCallback;
import common.ui.base.AppUtils;
import common.ui.base.BaseActivity;
import vn.caltanex.facechanger.FaceChangerApplication;
import vn.caltanex.facechanger.R;

public class ImageEditorBaseActivity extends BaseActivity {
    public FaceChangerApplication application;
    public ProgressDialog progressDialog;

    /**
     * Loads the image at the given {@link Uri} as a bitmap.
     *
     * @param uri      the {@link Uri} to load
     * @param callback notified once the bitmap has been loaded
     */
    public void loadImage(Uri uri, ResultCallback callback) {
        showProgress();
        try {
            // If decoding throws, nothing is stored and Glide is never asked to load. Only the
            // catch below then hides progress.
            Bitmap bitmap = AppUtils.decodeBitmap(this, uri);
            application.setSourceBitmap(bitmap);

            Glide.with(this)
                    .load(uri)
                    .asBitmap()
                    .into(new EditorImageTarget(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            AppUtils.showAlertDialog(
                    this,
                    getString(R.string.text_photo_load_failed),
                    new EditorLoadErrorCallback(this)
            );
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen photo comes back to onActivityResult under request code 666.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_photo)), 666);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.text_processing));
            progressDialog.setCancelable(false);
        }

        // One dialog is reused per activity; a dialog already on screen is dismissed first and
        // then shown again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (FaceChangerApplication) getApplication();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed on stop; a later showProgress or loadImage shows the same
        // instance again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
