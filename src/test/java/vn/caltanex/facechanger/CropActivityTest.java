/*
 * Drives CropActivity under Robolectric with native graphics, so bitmaps have real pixels and
 * sizes. The first test follows the whole path: the editor's crop button starts CropActivity for a
 * result, the photo is turned and cropped, the crop is stored on the application, and the editor
 * frames it once the result is delivered. The other two tests cover a photo that cannot be loaded
 * and the confirmation before closing. Each test sets the application's state through
 * TestSupport.app() before it builds an activity.
 */
package vn.caltanex.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.caltanex.facechanger.TestSupport.alertMessage;
import static vn.caltanex.facechanger.TestSupport.answer;
import static vn.caltanex.facechanger.TestSupport.app;
import static vn.caltanex.facechanger.TestSupport.takeStartedForResult;
import static vn.caltanex.facechanger.TestSupport.waitFor;
import static vn.caltanex.facechanger.TestSupport.writeImage;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import vn.caltanex.facechanger.activities.CropActivity;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void turnedCropReturnsToTheEditorFrame() throws Exception {
        // The photo is 200 by 100, a landscape shape, so a quarter turn shows up afterwards as
        // height exceeding width.
        File photo = writeImage(new File(app().getFilesDir(), "photo.png"), 200, 100, Color.RED);
        app().setImagePath(photo.getPath());
        app().setSourceBitmap(BitmapFactory.decodeFile(photo.getPath()));
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        editor.findViewById(R.id.btn_crop).performClick();
        ShadowActivity.IntentForResult request = takeStartedForResult(editor);
        // The editor's crop request code. The result delivered below reuses this same request
        // intent.
        assertEquals(6060, request.requestCode);

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request.intent).setup().get();
        // Loading happens off the main thread. Waiting for the progress dialog to close makes sure
        // the photo is in place before rotate is pressed.
        waitFor(() -> !crop.progressDialog.isShowing());
        crop.findViewById(R.id.btn_rotate).performClick();
        // Runs the work posted to the main looper, so the rotation is finished before crop is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.btn_crop).performClick();
        waitFor(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = app().getSourceBitmap();
        // The test checks for the same instance, not equal pixels.
        assertSame(crop.croppedBitmap, cropped);
        // The landscape photo was turned upright before the crop.
        assertTrue(cropped.getHeight() > cropped.getWidth());
        // Robolectric does not pass results between the two activities, so the result is delivered
        // by hand with null data. The frame is then expected to show the bitmap held by the
        // application.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertSame(cropped, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.frame)).getDrawable()).getBitmap());
    }

    @Test
    public void missingPhotoReportsAndCloses() {
        // This path names a file that is never written, so loading the photo fails.
        app().setImagePath(new File(app().getFilesDir(), "gone.png").getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertEquals(crop.getString(R.string.text_photo_load_failed), alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        app().setImagePath(writeImage(new File(app().getFilesDir(), "p.png"), 20, 20, Color.RED).getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ((ViewGroup) crop.findViewById(R.id.btn_rotate).getParent()).getChildAt(0).performClick();
        assertEquals(crop.getString(R.string.text_confirm_close), alertMessage());
        assertFalse(crop.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(crop.isFinishing());
    }
}
