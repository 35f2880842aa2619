/*
 * Lets the user crop the image whose path the application holds, and hands the result back as the
 * application's source bitmap. loadCropImage checks that the file exists, shows progress, has
 * Glide decode the file into a CropImageTarget, and then wires the rotate and save buttons.
 * CropTask ends the flow: it shows progress, queues a CropSnapshotRunnable on the UI thread, then
 * stores croppedBitmap, returns RESULT_OK and closes. Back asks for confirmation, and the ad
 * object follows the activity's pause and resume.
 */
package vn.caltanex.facechanger.activities;

import common.ui.base.AppUtils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;

import app.sticker.listeners.CropCloseCallback;
import app.sticker.listeners.CropExitCallback;
import app.sticker.listeners.CropFinishCallback;
import app.sticker.listeners.CropImageTarget;
import app.sticker.listeners.CropRotateListener;
import app.sticker.listeners.CropSaveListener;
import app.sticker.listeners.CropSnapshotRunnable;
import app.sticker.listeners.ImageEditorBaseActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

import vn.caltanex.facechanger.R;
import com.edmodo.cropper.CropImageView;

public class CropActivity extends ImageEditorBaseActivity {

    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    public CropImageView cropImageView;
    public Bitmap croppedBitmap;
    /**
     * The aspect ratio defaults to 1:1 and survives recreation through onSaveInstanceState and
     * onRestoreInstanceState.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public StartAppAd startAppAd = new StartAppAd(this);

    public void back(View v) {
        onBackPressed();
    }

    public final void loadCropImage() {
        // This runs on create and on every configuration change, so the view is looked up again
        // and the image is reloaded each time.
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        try {
            File imageFile = new File(application.getImagePath());

            // A missing file shows an alert and returns before the rotate and save buttons get
            // their listeners.
            if (!imageFile.exists()) {
                AppUtils.showAlertDialog(this, getString(R.string.text_photo_load_failed),
                        new CropCloseCallback(this));
                return;
            } else {
                showProgress();
                Glide.with(this).load(imageFile).asBitmap().into(new CropImageTarget(this));
            }

        } catch (Exception ex) {

            // showProgress may already have run when Glide throws, so progress is hidden before
            // the alert. Unlike the missing-file case, the buttons are still wired below.
            ex.printStackTrace();
            hideProgress();
            AppUtils.showAlertDialog(this, getString(R.string.text_photo_load_failed),
                    new CropExitCallback(this));
        }

        Button btnRotate = (Button) findViewById(R.id.btn_rotate);
        btnRotate.setOnClickListener(new CropRotateListener(this));

        Button btnSave = (Button) findViewById(R.id.btn_crop);
        btnSave.setOnClickListener(new CropSaveListener(this));
    }

    @Override
    public void onBackPressed() {
        AppUtils.showConfirmDialog(this, getString(R.string.text_confirm_close),
                new CropFinishCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        loadCropImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.activity_crop);
        loadCropImage();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, but onSaveInstanceState writes both keys first.
        aspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        aspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, aspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, aspectRatioY);
    }

    public class CropTask extends AsyncTask<Void, Void, Void> {
        /**
         * owner gives the enclosing activity to anything holding the task, and doInBackground
         * passes the task itself to CropSnapshotRunnable.
         */
        public final CropActivity owner = CropActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        public Void doInBackground(Void... params) {

            // No work is done on the worker thread. The snapshot is posted to the UI thread before
            // this returns, so it is queued ahead of onPostExecute.
            runOnUiThread(new CropSnapshotRunnable(this));

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // croppedBitmap is stored as the application's source bitmap before RESULT_OK is set,
            // so the caller reads the new image from there.
            application.setSourceBitmap(croppedBitmap);
            hideProgress();
            setResult(RESULT_OK);
            finish();
        }
    }
}
