/*
 * Drives MainActivity under Robolectric with native graphics by clicking its buttons and menu
 * items and then feeding back the results that the camera, gallery, permission and dialog flows
 * would return. setUp builds a new, fully started activity for each test. A test that recreates
 * the activity must refresh both activity and shadow, because both fields point at one live
 * instance. Each photo flow ends by building an ImageEditorActivity from the intent the screen
 * started and reading its frame's bitmap, so the checks cover what the editor shows. TestSupport
 * grants permissions, writes images and runs the main looper while loads finish on other threads.
 */
package vn.caltanex.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.caltanex.facechanger.TestSupport.alertMessage;
import static vn.caltanex.facechanger.TestSupport.answer;
import static vn.caltanex.facechanger.TestSupport.app;
import static vn.caltanex.facechanger.TestSupport.grant;
import static vn.caltanex.facechanger.TestSupport.takeStartedForResult;
import static vn.caltanex.facechanger.TestSupport.waitFor;
import static vn.caltanex.facechanger.TestSupport.writeImage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.caltanex.facechanger.activities.ImageEditorActivity;
import vn.caltanex.facechanger.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Kept as a field so that a test can recreate the activity and carry on with the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so its views and click
        // listeners are ready.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    private String text(int id) {
        return activity.getString(id);
    }

    /** The editor started from the intent the screen sent, with its frame's bitmap. */
    private static Bitmap editorFrame(Intent editorIntent) {
        // Fails unless the screen targeted the editor class by name.
        assertEquals(ImageEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The editor is really built from the intent, so the intent has to carry all it needs to
        // show the photo; the casts fail if the frame holds no bitmap drawable.
        ImageEditorActivity editor =
                Robolectric.buildActivity(ImageEditorActivity.class, editorIntent).setup().get();
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.frame)).getDrawable()).getBitmap();
    }

    /**
     * Makes the package manager resolve the action to an activity in another package, so the
     * screen's intents find a handler. When scheme is null, the filter adds no data scheme.
     */
    private void registerActivity(String action, String scheme) {
        ComponentName component = new ComponentName("other.app", "other.app." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifAndOpensInTheEditor() throws Exception {
        // FileProvider's static root cache must be cleared here, or the capture URI would be built
        // from an earlier test's folders.
        TestSupport.freshFileProvider();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered so that the capture intent resolves to a camera app.
        registerActivity(MediaStore.ACTION_IMAGE_CAPTURE, null);

        activity.findViewById(R.id.camera).performClick();

        ShadowActivity.IntentForResult capture = takeStartedForResult(activity);
        // The request code that the screen's result handler must match.
        assertEquals(6080, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("vn.caltanex.facechanger.fileprovider", output.getAuthority());
        // The camera writes a landscape photo taken with the phone turned a quarter.
        writeImage(new File(activity.photoPath), 40, 20, Color.RED);
        // A ROTATE_90 tag on a 40×20 image means the loaded photo must come back 20 wide and 40
        // high, as checked below.
        ExifInterface exif = new ExifInterface(activity.photoPath);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The screen is made anew while the camera app is in front.
        activity = controller.recreate().get();
        shadow = shadowOf(activity);

        // The result reaches the recreated instance, so its photoPath must still name the file
        // that was written before recreation.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);

        Bitmap photo = app().getSourceBitmap();
        assertEquals(20, photo.getWidth());
        assertEquals(40, photo.getHeight());
        assertEquals(activity.photoPath, app().getImagePath());
        // The path is also saved in the app's private preferences under the recent-photo key.
        assertEquals(activity.photoPath, activity.getSharedPreferences("vn.caltanex.facechanger.APP_PREF",
                Context.MODE_PRIVATE).getString("PREF_KEY_RECENT_PHOTO_PATH", null));
        // The editor must show the same bitmap that the application object holds.
        assertEquals(photo, editorFrame(shadow.getNextStartedActivity()));
    }

    @Test
    public void cameraWithoutGrantsAsksForBothAndARefusalIsExplained() {
        activity.findViewById(R.id.camera).performClick();

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(6081, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Cleared so that only an activity started after the permission answer can fail the null
        // check.
        shadow.clearNextStartedActivities();
        // One grant and one denial: a single refused permission is enough to show the explanation
        // and start nothing.
        activity.onRequestPermissionsResult(6081, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.text_need_to_grant_camera_permission), alertMessage());
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void galleryPhotoOpensInTheEditor() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = takeStartedForResult(activity);
        assertEquals(666, pick.requestCode);
        File picked = writeImage(new File(activity.getCacheDir(), "picked.png"), 30, 10, Color.BLUE);

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The gallery photo loads on another thread, so the looper runs until the editor intent
        // appears.
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        Bitmap shown = editorFrame(shadow.getNextStartedActivity());
        assertEquals(30, shown.getWidth());
        // (5, 5) lies inside the 30×10 image, so the pixel there must be the colour that was
        // written.
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
    }

    @Test
    public void galleryRefusalAndUnreadablePhotoAreExplained() {
        activity.findViewById(R.id.gallery).performClick();
        assertEquals(6088, shadow.getLastRequestedPermission().requestCode);
        shadow.clearNextStartedActivities();
        activity.onRequestPermissionsResult(6088, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.text_need_to_grant_read_external_storage_permission), alertMessage());

        // "gone.png" is never written, so the load fails; the screen must show the failure alert
        // and hide its progress dialog.
        activity.onActivityResult(666, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.png"))));
        assertEquals(text(R.string.text_photo_load_failed), alertMessage());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void recentPhotoReopensInTheEditor() throws Exception {
        // Records a real recent photo through AppUtils, then empties the app's path so the
        // assertion below proves that the click restored it.
        File recent = writeImage(new File(activity.getFilesDir(), "recent.png"), 12, 16, Color.GREEN);
        app().setImagePath(recent.getPath());
        common.ui.base.AppUtils.handleImagePath(activity, recent.getPath());
        app().setImagePath("");

        ((ViewGroup) activity.findViewById(R.id.camera).getParent()).getChildAt(2).performClick();
        // The recent photo also loads off the main thread.
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(recent.getPath(), app().getImagePath());
        // 16 is the image's height, so the editor shows the recent file unrotated.
        assertEquals(16, editorFrame(shadow.getNextStartedActivity()).getHeight());
    }

    @Test
    public void recentPhotoMissingOrGoneShowsNoPhoto() {
        // No recent photo has been recorded yet, so the screen only shows a toast.
        activity.processRecentPhoto(null);
        assertEquals(text(R.string.text_no_photo_available), ShadowToast.getTextOfLatestToast());

        // Records a path whose file never exists.
        common.ui.base.AppUtils.handleImagePath(activity, new File(activity.getFilesDir(), "deleted.png").getPath());
        // Resetting the toast makes the next check see a toast shown by the second call.
        ShadowToast.reset();
        activity.processRecentPhoto(null);
        assertEquals(text(R.string.text_no_photo_available), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        // The first press only shows a hint; the second press finishes the activity.
        activity.onBackPressed();
        assertEquals(text(R.string.text_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsRateShareShowMoreAndExit() {
        // With activity checks off, the market URI is started without any handler being looked up.
        shadow.clickMenuItem(R.id.menu_rate_app);
        assertEquals("market://details?id=vn.caltanex.facechanger",
                shadow.getNextStartedActivity().getData().toString());

        // Without a store app the web page opens instead.
        shadowOf(app()).checkActivities(true);
        // Once checks are on, only registered activities resolve: no handler takes market URIs, so
        // the screen falls back to the https page.
        registerActivity(Intent.ACTION_VIEW, "https");
        shadow.clickMenuItem(R.id.menu_more_app);
        assertEquals("https://play.google.com/store/apps/developer?id=" + text(R.string.text_developer_name),
                shadow.getNextStartedActivity().getData().toString());
        // Turned off again so that the share chooser starts without a registered handler.
        shadowOf(app()).checkActivities(false);

        shadow.clickMenuItem(R.id.menu_share_app);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text(R.string.text_share_intro)));

        shadow.clickMenuItem(R.id.menu_exit);
        assertEquals(text(R.string.text_confirm_exit), alertMessage());
        assertFalse(activity.isFinishing());
        // answer() also runs the main looper, where the dialog's handler finishes the activity.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
