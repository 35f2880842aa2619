/*
 * Lets the user place stickers over a photo and then save or share the combined picture.
 * setupViews binds the frame, the drag layer and every button to its listener, and shows the
 * application's source bitmap. onActivityResult handles result 6060 (reload the source bitmap),
 * 666 (load the returned image) and 6066 (add a sticker as an ImageView in the drag layer).
 * onTouch moves, scales and rotates the touched sticker by editing one shared matrix pair. Saving
 * and sharing render captureLayout to a PNG in an AsyncTask, and permission results 6080 and 6081
 * can start those tasks.
 */
package vn.caltanex.facechanger.activities;

import common.ui.base.AppUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.v4.content.FileProvider;

import app.drag.DragController;
import app.drag.PositionedLayout;

import app.sticker.listeners.EditorApplyResultCallback;
import app.sticker.listeners.EditorCancelCallback;
import app.sticker.listeners.EditorDeleteItemListener;
import app.sticker.listeners.EditorDismissCallback;
import app.sticker.listeners.EditorFinishCallback;
import app.sticker.listeners.EditorMediaScanListener;
import app.sticker.listeners.EditorOpenCropListener;
import app.sticker.listeners.EditorPreviewListener;
import app.sticker.listeners.EditorSaveCopyListener;
import app.sticker.listeners.EditorSaveImageListener;
import app.sticker.listeners.ImageEditorBaseActivity;
import app.sticker.listeners.OpenStickerGridListener;
import app.sticker.listeners.StickerGroup10Listener;
import app.sticker.listeners.StickerGroup11Listener;
import app.sticker.listeners.StickerGroup12Listener;
import app.sticker.listeners.StickerGroup13Listener;
import app.sticker.listeners.StickerGroup14Listener;
import app.sticker.listeners.StickerGroup1Listener;
import app.sticker.listeners.StickerGroup2Listener;
import app.sticker.listeners.StickerGroup3Listener;
import app.sticker.listeners.StickerGroup4Listener;
import app.sticker.listeners.StickerGroup5Listener;
import app.sticker.listeners.StickerGroup6Listener;
import app.sticker.listeners.StickerGroup7Listener;
import app.sticker.listeners.StickerGroup8Listener;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import vn.caltanex.facechanger.R;
import vn.caltanex.facechanger.customizes.DragLayer;

public class ImageEditorActivity extends ImageEditorBaseActivity implements View.OnTouchListener {
    /**
     * Sticker views get the ids 1, 2, 3 and so on, in the order they are added. selectedViewId is
     * the id of the sticker touched last, and 0 before any touch.
     */
    public int selectedViewId = 0, nextStickerId = 1;
    /**
     * savedFile and fileName describe the PNG written by the latest saveImage call, and sharing
     * reads savedFile.
     */
    public File savedFile;
    public String fileName;
    /**
     * savedMatrix is imageMatrix as it was when the gesture began. Each move recomputes from it
     * instead of stacking per-event changes. One pair is kept for the whole activity, and each
     * gesture starts from the touched sticker's own matrix.
     */
    public Matrix imageMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * touchMode is 0 with no gesture, 1 while one finger drags and 2 while two fingers pinch.
     */
    public int touchMode = 0;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * startSpacing is the distance between the fingers when the second finger lands, and later
     * distances are divided by it. oldRotation is the finger angle at that same moment.
     */
    public float startSpacing = 1f, oldRotation = 0f, newRotation = 0f;
    /**
     * lastTouchCoords is only tested for null. It is set when a second finger lands and cleared on
     * a new down or any finger lift, so rotation can only happen between those events.
     */
    public float[] lastTouchCoords = null;
    public DragController dragController;
    public DragLayer dragLayer;
    public ImageView frameView;
    public ImageButton animalsButton;
    public ImageButton animalsFaceButton;
    public ImageButton lipsButton;
    public ImageButton eyeButton;
    public ImageButton headButton;
    public ImageButton goggleButton;
    public ImageButton beardButton;
    public ImageButton noseButton;
    public ImageButton tieButton;
    public ImageButton earButton;
    public ImageButton hairButton;
    public ImageButton cigarButton;
    public ImageButton maskButton;
    public ImageButton horrorButton;
    public Button deleteButton;
    public StartAppAd startAppAd = new StartAppAd(this);
    public RelativeLayout captureLayout;

    public void back(View v) {
        onBackPressed();
    }

    /**
     * Returns whether the PNG was written.
     */
    public final boolean saveImage() {
        // The current contents of captureLayout are drawn at its current size into an ARGB bitmap,
        // so the saved image matches what the layout shows.
        Calendar calendar = Calendar.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        captureLayout.draw(canvas);

        File rootDir = Environment.getExternalStorageDirectory();
        File dir = new File(rootDir.getAbsolutePath() + "/FaceChanger/");
        // The result of mkdirs is not checked. If the folder is missing, opening the stream throws
        // and false is returned.
        dir.mkdirs();

        // Names carry the current time in milliseconds, as in face-changer<millis>.png, so saves
        // made in different milliseconds write different files.
        fileName = "face-changer" + calendar.getTimeInMillis() + ".png";
        savedFile = new File(dir, fileName);

        MediaScannerConnection.scanFile(this,
                new String[]{savedFile.getPath()}, null,
                new EditorMediaScanListener(this));

        try {
            try (FileOutputStream out = new FileOutputStream(savedFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }

            // A failed broadcast is only logged. The PNG is already written, so the result stays
            // true.
            try {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(savedFile));
                sendBroadcast(mediaScanIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult runs for every result
        // either way.
        if (resultCode == RESULT_OK) {
            if (requestCode == 6060) {
                frameView.setImageBitmap(application.getSourceBitmap());
            } else if (requestCode == 666) {
                // The returned URI goes to loadImage, and EditorApplyResultCallback receives the
                // outcome.
                Uri selectedImage = data.getData();
                loadImage(selectedImage, new EditorApplyResultCallback(this));
            } else if (requestCode == 6066) {
                ImageView iv = new ImageView(this);

                // The sticker arrives as a drawable resource id in the SELECTED_STICKER_ID extra.
                // It fills the parent with CENTER_INSIDE until its first touch switches it to
                // MATRIX.
                iv.setImageResource((Integer) data.getExtras().get("SELECTED_STICKER_ID"));
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.requestLayout();
                iv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

                // The id is set before the view is added and the counter is advanced after, so
                // successive stickers get successive ids, which onTouch records in selectedViewId.
                iv.setId(nextStickerId);
                dragLayer.addView(iv);
                nextStickerId++;
                iv.setOnTouchListener(this);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AppUtils.showConfirmDialog(this, getString(R.string.text_confirm_close),
                new EditorFinishCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setupViews repeats all the binding after a configuration change, with a new
        // DragController and the source bitmap shown again.
        setupViews();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().hide();
        setContentView(R.layout.activity_image_editor);
        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as when the request is cancelled, counts as a denial. 6080 leads
        // to saving and 6081 to sharing, each on the thread pool, so they can run alongside other
        // AsyncTasks.
        if (requestCode == 6080) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new SaveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AppUtils.showAlertDialog(this, getString(R.string.text_save_need_to_grant_write_permission),
                        new EditorDismissCallback(this));
            }
        } else if (requestCode == 6081) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ShareImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AppUtils.showAlertDialog(this, getString(R.string.text_share_need_to_grant_write_permission),
                        new EditorCancelCallback(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event on a sticker makes it the selected one and raises it above its siblings in
        // drawing order.
        selectedViewId = v.getId();
        v.bringToFront();

        ImageView imageView = (ImageView) v;
        PositionedLayout.PositionedLayoutParams params = (PositionedLayout.PositionedLayoutParams) v.getLayoutParams();
        imageView.setLayoutParams(params);
        // The MATRIX scale type is needed for setImageMatrix below to take effect, because
        // stickers start as CENTER_INSIDE.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        dragLayer.updateViewLayout(imageView, params);

        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                imageMatrix.set(imageView.getImageMatrix());
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                lastTouchCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = calculateDistance(event);
                // Fingers 10 px apart or closer start no pinch. At (0, 0) and (6, 8) the spacing
                // is exactly 10, so touchMode stays 1 and MOVE keeps dragging by the first
                // pointer.
                if (startSpacing > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }

                // The rotation baseline is recorded even when no pinch starts, but rotation is
                // only applied later in mode 2.
                lastTouchCoords = new float[4];
                lastTouchCoords[0] = event.getX(0);
                lastTouchCoords[1] = event.getX(1);
                lastTouchCoords[2] = event.getY(0);
                lastTouchCoords[3] = event.getY(1);
                oldRotation = calculateRotation(event);

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    // Drag offsets are measured from the down point and applied to savedMatrix. A
                    // down at (100, 100) and a move to (130, 90) translate the original by (30,
                    // -10).
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(dx, dy);
                } else if (touchMode == 2) {
                    float distance = calculateDistance(event);
                    if (distance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is relative to the spacing when the second finger landed. A
                        // spacing of 100 px that grows to 150 px gives 1.5, about the midpoint
                        // fixed at that moment.
                        float scale = distance / startSpacing;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // r is the total change since the second finger landed. Going from 0° to 30°
                    // rotates by 30° about the view's center, with integer halves, so a width of
                    // 301 gives a pivot x of 150. Fingers 10 px apart or closer leave the sticker as
                    // the last move set it.
                    if (lastTouchCoords != null && event.getPointerCount() == 2 && distance > 10f) {
                        newRotation = calculateRotation(event);
                        float r = newRotation - oldRotation;
                        imageMatrix.postRotate(r, v.getMeasuredWidth() / 2, v.getMeasuredHeight() / 2);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture. With one finger still down, moves do
                // nothing until a new ACTION_DOWN.
                touchMode = 0;
                lastTouchCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                lastTouchCoords = null;
                break;
        }

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setImageMatrix(imageMatrix);
        // Returning true consumes the event, so the rest of the gesture is delivered to this
        // listener.
        return true;
    }

    public final float calculateRotation(MotionEvent event) {
        // The result is the angle of the line from the second pointer to the first, in degrees
        // from -180 to 180. Pointers at (10, 10) and (0, 0) give atan2(10, 10), which is 45
        // degrees.
        double xDiff = event.getX(0) - event.getX(1);
        double yDiff = event.getY(0) - event.getY(1);
        double radians = Math.atan2(yDiff, xDiff);
        return (float) Math.toDegrees(radians);
    }

    public final float calculateDistance(MotionEvent event) {
        // The result is the Euclidean distance between the first two pointers, so (0, 0) and (6,
        // 8) give 10. The event must hold at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final void setupViews() {
        // Each call makes a new DragController and registers the drag layer as its target, so a
        // configuration change replaces the old controller.
        dragController = new DragController(this);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragLayer.setDragController(dragController);
        frameView = (ImageView) findViewById(R.id.frame);

        dragController.targets.add(dragLayer);


        animalsButton = (ImageButton) findViewById(R.id.g_animals);
        animalsFaceButton = (ImageButton) findViewById(R.id.g_animals_face);
        lipsButton = (ImageButton) findViewById(R.id.g_lips);
        captureLayout = (RelativeLayout) findViewById(R.id.draglayout);
        eyeButton = (ImageButton) findViewById(R.id.g_eye);
        headButton = (ImageButton) findViewById(R.id.g_head);
        beardButton = (ImageButton) findViewById(R.id.g_dadhi);
        goggleButton = (ImageButton) findViewById(R.id.g_goggles);
        noseButton = (ImageButton) findViewById(R.id.g_nose);
        earButton = (ImageButton) findViewById(R.id.g_ear);
        tieButton = (ImageButton) findViewById(R.id.g_tie);
        hairButton = (ImageButton) findViewById(R.id.g_hair);
        cigarButton = (ImageButton) findViewById(R.id.g_cigar);
        maskButton = (ImageButton) findViewById(R.id.g_mask);
        horrorButton = (ImageButton) findViewById(R.id.g_horror);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new EditorDeleteItemListener(this));

        animalsButton.setOnClickListener(new StickerGroup1Listener(this));
        animalsFaceButton.setOnClickListener(new StickerGroup2Listener(this));
        lipsButton.setOnClickListener(new StickerGroup3Listener(this));
        eyeButton.setOnClickListener(new StickerGroup4Listener(this));
        headButton.setOnClickListener(new StickerGroup5Listener(this));
        hairButton.setOnClickListener(new StickerGroup6Listener(this));
        maskButton.setOnClickListener(new StickerGroup7Listener(this));
        goggleButton.setOnClickListener(new StickerGroup8Listener(this));
        beardButton.setOnClickListener(new OpenStickerGridListener(this));
        noseButton.setOnClickListener(new StickerGroup10Listener(this));
        tieButton.setOnClickListener(new StickerGroup11Listener(this));
        earButton.setOnClickListener(new StickerGroup12Listener(this));
        cigarButton.setOnClickListener(new StickerGroup13Listener(this));
        horrorButton.setOnClickListener(new StickerGroup14Listener(this));


        findViewById(R.id.btn_crop).setOnClickListener(new EditorOpenCropListener(this));
        findViewById(R.id.btn_preview).setOnClickListener(new EditorPreviewListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new EditorSaveImageListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new EditorSaveCopyListener(this));

        // The frame shows the application's current source bitmap, and result 6060 later refreshes
        // it.
        frameView.setImageBitmap(application.getSourceBitmap());
    }

    public void selectPhoto(View v) {
        // Below API level M, pickPhoto runs directly. From M on, it runs only when read access is
        // already granted, and otherwise the permission is requested with code 6088.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, 6088);
            } else {
                pickPhoto();
            }
        } else pickPhoto();
    }

    public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // saveImage runs on the worker thread, and its result picks the success or failure
            // message shown on the UI thread.
            return saveImage();
        }

        @Override
        public void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            hideProgress();
            AppUtils.showMessage(ImageEditorActivity.this,
                    getString(saved ? R.string.text_save_successful : R.string.text_save_failed), false);
        }
    }

    public class ShareImageTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // A fresh file is saved first, so savedFile points at the image being shared. A file
            // that could not be written is not shared.
            if (!saveImage()) {
                return false;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority string must match a FileProvider that the app configures, or
            // getUriForFile throws IllegalArgumentException.
            Uri imageUri =
                    FileProvider.getUriForFile(
                            ImageEditorActivity.this,
                            "vn.caltanex.facechanger.fileprovider",
                            savedFile);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.text_share_photo)));
            return true;
        }

        @Override
        public void onPostExecute(Boolean shared) {
            hideProgress();
            // Only a failure gets a message, because on success the chooser has already been
            // started.
            if (!shared) {
                AppUtils.showMessage(ImageEditorActivity.this, getString(R.string.text_save_failed), false);
            }
            super.onPostExecute(shared);
        }
    }

}
