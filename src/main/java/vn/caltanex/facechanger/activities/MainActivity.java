/*
 * Serves as the start screen: the user can take a camera photo, pick one from the gallery or
 * reopen a stored recent photo, and each route hands a bitmap to the image editor. A camera
 * capture passes through several steps: dispatchCameraIntent creates a file with createImageFile,
 * which records its path in photoPath; the camera writes to that file; onActivityResult then
 * decodes it, fixes its rotation, stores it in the application and starts ImageEditorActivity.
 * photoPath is saved and restored with the instance state, so the capture still resolves if the
 * screen is rebuilt in between. Back presses, the options menu and the lifecycle calls also drive
 * an ad object.
 */
package vn.caltanex.facechanger.activities;

import common.ui.base.AppUtils;
import android.app.ActionBar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;

import app.sticker.listeners.ImageEditorBaseActivity;
import app.sticker.listeners.MainFinishCallback;
import app.sticker.listeners.MainIdleCallback;
import app.sticker.listeners.MainLaunchCallback;
import app.sticker.listeners.MainLoadTarget;
import app.sticker.listeners.MainNoopCallback;
import app.sticker.listeners.MainReadStorageListener;
import app.sticker.listeners.MainStartEditorListener;

import app.sticker.model.RecentPhotoRef;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import vn.caltanex.facechanger.R;

public class MainActivity extends ImageEditorBaseActivity {

    /**
     * Static entry point that runs the same capture flow as the permission-granted path, on the
     * given activity.
     */
    public  static void startCapture(MainActivity context) {
        context.dispatchCameraIntent();
    }
    /**
     * Set by createImageFile and read in onActivityResult to find the captured file; it must
     * survive recreation, so it goes through the saved instance state.
     */
    public String photoPath;
    public File photoFile;
    public Bitmap photoBitmap;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    public long lastBackPressTime = 0;
    public Toast exitToast = null;
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Creates an empty file whose name starts with "JPEG_", the time and an underscore;
     * createTempFile adds its own unique digits before ".jpg". As a side effect it overwrites
     * photoPath, so only the most recent capture can be resolved.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // This side effect is what lets onActivityResult find the photo later, because the camera
        // returns no path of its own.
        photoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and nothing is launched.
        if (resultCode == Activity.RESULT_OK) {
            Intent editorIntent = new Intent(this, ImageEditorActivity.class);
            // 6080 is the request code dispatchCameraIntent uses, so this branch reads the file
            // the camera wrote to photoPath.
            if (requestCode == 6080) {
                photoFile = new File(photoPath);
                photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

                application.setImagePath(photoFile.getAbsolutePath());
                // The unrotated bitmap is stored first, so the editor still gets a picture if the
                // EXIF read below throws.
                application.setSourceBitmap(photoBitmap);

                // Auto rotate image taken by a camera
                String filePath = photoFile.getAbsolutePath();
                Bitmap bitmap = photoBitmap;
                try {
                    ExifInterface exifInterface = new ExifInterface(filePath);
                    // When the tag is missing, UNDEFINED is returned and falls to the default
                    // case, which leaves the bitmap as it is.
                    int orientationTag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    switch (orientationTag) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            // For example, a 4000x3000 bitmap tagged ROTATE_90 becomes 3000x4000,
                            // turned 90 degrees.
                            bitmap = rotateBitmap(bitmap, 90.0f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateBitmap(bitmap, 180f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateBitmap(bitmap, 270f);
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }
                    // Replaces the source bitmap set above with the rotated one; photoBitmap
                    // itself keeps the unrotated decode.
                    application.setSourceBitmap(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                AppUtils.handleImagePath(this, application.getImagePath());

                startActivity(editorIntent);
            } else if (requestCode == 666) {
                Uri photoUri = data.getData();
                // Loading is handed to loadImage, and the callback is given the editor intent to
                // start once the image is ready.
                loadImage(photoUri, new MainLaunchCallback(this, editorIntent));
            }
        }
    }

    public final Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // Rotate photo
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotates about the origin, and createBitmap moves the result so it fits a new bitmap with
        // swapped dimensions at 90 and 270 degrees; true turns on filtering while it transforms.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Exits only on a second press within 3 seconds. With the field at 0, the first press always
     * shows the toast. A press at t=10000 records 10000; a press at 11500 finds 10000 < 8500 false
     * and finishes; a press at 14000 instead finds 10000 < 11000 true and shows the toast again.
     */
    public void onBackPressed() {
        if (lastBackPressTime < System.currentTimeMillis() - 3000) {
            exitToast = Toast.makeText(this, getString(R.string.text_back_to_exit), Toast.LENGTH_LONG);
            exitToast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            startAppAd.onBackPressed();
            if (exitToast != null) {
                // Hides the pending hint so it does not linger after the activity closes.
                exitToast.cancel();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capture may return to a screen made anew, which reads the photo from the kept path.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        // The ad SDK is set up before the layout is inflated, using an id read from resources.
        StartAppSDK.init(this, getString(R.string.text_startapp_id), true);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.activity_main);

        // Configure the action bar icon and display options
        ActionBar ab = getActionBar();
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayUseLogoEnabled(true);

        // Both listeners get the activity, so they can call back into its capture and gallery
        // flows.
        findViewById(R.id.camera).setOnClickListener(new MainStartEditorListener(this));
        findViewById(R.id.gallery).setOnClickListener(new MainReadStorageListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // When no rotation was applied, the application holds this same bitmap. Once it is recycled
        // it must not be drawn from there.
        try {
            if (photoBitmap != null) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_exit:
                AppUtils.showConfirmDialog(this,
                        getString(R.string.text_confirm_exit),
                        new MainFinishCallback(this));
                return true;
            case R.id.menu_rate_app:
                // Tries the store app first; if no activity handles the market scheme,
                // startActivity throws and the web page for the same package opens instead.
                Uri appUri = Uri.parse("market://details?id=" + getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, appUri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            case R.id.menu_more_app:
                // Searches the store by the publisher name from resources, and falls back to the
                // web developer page the same way.
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                            "market://search?q=pub:" + getString(R.string.text_developer_name)
                    )));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/developer?id=" + getString(R.string.text_developer_name)
                    )));
                }
                return true;
            case R.id.menu_share_app:
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The shared text is the intro and the store link, each set off by blank
                    // lines, as "\nintro\n\nlink\n\n".
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format("\n%s\n\n%s\n\n",
                                    getString(R.string.text_share_intro),
                                    "http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(Intent.createChooser(sharingIntent,
                            getString(R.string.text_share_choose_title)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            default:
                break;
        }
        // Items not handled here go on to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 6081 expects two permissions, and both must be granted before the capture starts.
            // Fewer than two results, which can happen when the request is interrupted, counts as
            // a denial.
            case 6081:
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    dispatchCameraIntent();
                } else {
                    AppUtils.showAlertDialog(this,
                            getString(R.string.text_need_to_grant_camera_permission),
                            new MainIdleCallback(this)
                    );
                }
                break;
            // 6088 needs a single grant before the gallery picker opens.
            case 6088:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto();
                } else {
                    AppUtils.showAlertDialog(this,
                            getString(R.string.text_need_to_grant_read_external_storage_permission),
                            new MainNoopCallback(this)
                    );
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key.
        outState.putString("photoPath", photoPath);
    }

    public final void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match the provider declared for the app; the camera
                // receives a content Uri instead of a raw file path.
                Uri photoURI = FileProvider.getUriForFile(this, "vn.caltanex.facechanger.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 6080);
            }
        }
    }

    /**
     * Signature of a click handler. It reads the stored recent-photo path, with "" when none is
     * saved, and loads it through Glide into a target that gets the reference.
     */
    public void processRecentPhoto(View v) {
        RecentPhotoRef data;
        try {
            SharedPreferences settings = getSharedPreferences("vn.caltanex.facechanger.APP_PREF", MODE_PRIVATE);
            // Reading preferences can fail; the catch falls back to the same empty reference as a
            // missing key.
            data = new RecentPhotoRef(settings.getString("PREF_KEY_RECENT_PHOTO_PATH", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
            data = new RecentPhotoRef("");
        }

        if (data.path.equals("")) {
            AppUtils.showMessage(this, getString(R.string.text_no_photo_available), false);
            return;
        }
        try {
            final File file = new File(data.path);
            // A stored path can outlive its file, so it is checked before any loading starts.
            if (!file.exists()) {
                AppUtils.showMessage(this, getString(R.string.text_no_photo_available), false);
                return;
            }
            // The progress indicator is shown only once loading will really begin.
            showProgress();

            Glide.with(this)
                    .load(file)
                    .asBitmap()
                    .into(new MainLoadTarget(this, data));
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showMessage(this, getString(R.string.text_photo_load_failed), false);
        }
    }
}
