/*
 * Exercises ImageEditorActivity end to end under Robolectric with native graphics. It covers
 * opening sticker groups and adding picked stickers to the drag layer, moving, scaling and turning
 * stickers by touch, deleting, dropping through DragController, and preview. It also covers save,
 * share, the storage permission path, replacing the photo and closing. setUp stores a 200 by 100
 * yellow bitmap on the application before it builds the activity, so every test starts from the
 * same photo. Work done off the main thread is awaited with waitFor, and work posted to the main
 * looper is run with idle().
 */
package vn.caltanex.facechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.drag.DragController;
import app.drag.DragShadowView;
import app.drag.DragStateListener;
import app.drag.PositionedLayout;
import vn.caltanex.facechanger.activities.GridStickerActivity;
import vn.caltanex.facechanger.activities.ImageEditorActivity;
import vn.caltanex.facechanger.activities.PreviewActivity;
import vn.caltanex.facechanger.customizes.DragLayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {
    private ImageEditorActivity activity;
    private ShadowActivity shadow;
    private Bitmap photo;

    @Before
    public void setUp() {
        // The yellow fill lets previewShowsTheComposedPhoto recognise photo pixels in the composed
        // output.
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        // Stored before the activity is built, so the activity can find the photo while it is
        // created.
        app().setSourceBitmap(photo);
        activity = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap frameBitmap() {
        return ((BitmapDrawable) activity.frameView.getDrawable()).getBitmap();
    }

    /** A view of the top bar, which holds back, selectPhoto, crop, preview, save and share. */
    private View topBarButton(int index) {
        // Reaches the bar through the crop button's parent. The index follows the order named
        // above, so 0 is back and 1 is selectPhoto.
        return ((ViewGroup) activity.findViewById(R.id.btn_crop).getParent()).getChildAt(index);
    }

    private ImageView addSticker(int drawableId) {
        // Calls onActivityResult directly with 6066, the sticker request code, and skips the grid
        // screen. idle then runs any posted work before the last child is read.
        activity.onActivityResult(6066, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_STICKER_ID", drawableId));
        idle();
        // The newest sticker is taken to be the drag layer's last child.
        return (ImageView) activity.dragLayer.getChildAt(activity.dragLayer.getChildCount() - 1);
    }

    private static MotionEvent event(int action, float... xy) {
        // Values come as x,y pairs, so an odd trailing value is dropped. For example, four values
        // make two pointers, with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The action passed in must already carry any pointer index bits.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(View sticker, float dx, float dy) {
        // Starts at (50, 50), so dx and dy are the whole movement, made in a single move between
        // down and up.
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy));
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50 + dx, 50 + dy));
    }

    private static void assertMatrix(Matrix expected, Matrix actual) {
        float[] e = new float[9];
        float[] a = new float[9];
        expected.getValues(e);
        actual.getValues(a);
        // All nine values are compared with a 0.01 tolerance, because float maths in scaling and
        // rotation rarely matches exactly.
        assertArrayEquals(e, a, 0.01f);
    }

    @Test
    public void groupButtonsOpenTheirGridAndPickedStickersJoinTheDragLayer() {
        int[] groups = {R.id.g_animals, R.id.g_animals_face, R.id.g_lips, R.id.g_eye, R.id.g_head,
                R.id.g_hair, R.id.g_mask, R.id.g_goggles, R.id.g_dadhi, R.id.g_nose, R.id.g_tie,
                R.id.g_ear, R.id.g_cigar, R.id.g_horror};
        // The group buttons, in this order, are expected to send GROUP_STICKER_ID 1 to 14, which
        // matches the grid's table.
        for (int i = 0; i < groups.length; i++) {
            activity.findViewById(groups[i]).performClick();
            ShadowActivity.IntentForResult request = takeStartedForResult(activity);
            assertEquals(6066, request.requestCode);
            assertEquals(i + 1, request.intent.getIntExtra("GROUP_STICKER_ID", 0));
        }

        // Runs the real grid twice and passes its result back each time, picking position 0 and
        // then position 1 of the tie set.
        for (int position = 0; position < 2; position++) {
            activity.findViewById(R.id.g_tie).performClick();
            ShadowActivity.IntentForResult request = takeStartedForResult(activity);
            GridStickerActivity grid =
                    Robolectric.buildActivity(GridStickerActivity.class, request.intent).setup().get();
            grid.gridView.performItemClick(null, position, 0);
            shadow.receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        }

        DragLayer layer = activity.findViewById(R.id.drag_layer);
        assertEquals(2, layer.getChildCount());
        // The stickers are expected to get ids 1 and 2, in the order they were added.
        assertEquals(1, layer.getChildAt(0).getId());
        assertEquals(2, layer.getChildAt(1).getId());
        assertNotNull(((ImageView) layer.getChildAt(1)).getDrawable());
    }

    @Test
    public void stickersMoveScaleAndTurnFromWhereTheyStand() {
        ImageView first = addSticker(R.drawable.sticker_hat_1);
        ImageView second = addSticker(R.drawable.sticker_nose_1);
        Matrix expectedFirst = new Matrix(first.getImageMatrix());
        Matrix expectedSecond = new Matrix(second.getImageMatrix());
        // A new sticker's matrix starts from a non-identity value. Expected matrices therefore
        // copy it and apply later changes on top with post calls.
        assertFalse(expectedFirst.isIdentity());

        drag(first, 30, 20);
        expectedFirst.postTranslate(30, 20);
        assertMatrix(expectedFirst, first.getImageMatrix());

        drag(second, -10, 5);
        expectedSecond.postTranslate(-10, 5);
        assertMatrix(expectedSecond, second.getImageMatrix());
        // The sticker touched most recently becomes the selected one.
        assertEquals(second.getId(), activity.selectedViewId);

        // Two fingers 100 px apart end 150 px apart, the line between them turned from 180 to -90
        // degrees.
        first.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 is packed into the action bits to mark the second finger going down.
        first.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        first.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 250));
        // The distance grows from 100 to 150, a scale of 1.5, about the starting midpoint (150,
        // 100). The turn is then applied about the view's centre.
        expectedFirst.postScale(1.5f, 1.5f, 150, 100);
        expectedFirst.postRotate(-270, first.getMeasuredWidth() / 2, first.getMeasuredHeight() / 2);
        assertMatrix(expectedFirst, first.getImageMatrix());
    }

    @Test
    public void deleteRemovesTheSelectedStickerAndSaysWhenNoneIs() {
        ImageView first = addSticker(R.drawable.sticker_eye_1);
        ImageView second = addSticker(R.drawable.sticker_eye_2);
        // A drag of zero distance, used only to select the first sticker.
        drag(first, 0, 0);

        activity.findViewById(R.id.delete).performClick();

        // Only the selected sticker is removed; the other one stays on the layer.
        assertEquals(1, activity.dragLayer.getChildCount());
        assertSame(second, activity.dragLayer.getChildAt(0));

        // The deleted sticker is still the selected id, and its lookup now finds nothing.
        activity.findViewById(R.id.delete).performClick();
        // The toast is the only sign that nothing was deleted; the layer keeps its remaining
        // sticker.
        assertEquals(activity.getString(R.string.text_select_item_to_delete), ShadowToast.getTextOfLatestToast());
        assertSame(second, activity.dragLayer.getChildAt(0));
    }

    @Test
    public void dropOnTheRegisteredLayerPlacesTheViewAndOtherTouchesReachTheStickers() {
        ImageView sticker = addSticker(R.drawable.sticker_mask_1);
        DragController controller = activity.dragController;
        DragLayer layer = activity.dragLayer;
        // Sets controller fields directly to imitate a drag in progress, with the grab point 20
        // and 30 pixels inside the view.
        controller.listener = layer;
        controller.dragData = sticker;
        controller.dragOffsetX = 20;
        controller.dragOffsetY = 30;
        int[] origin = new int[2];
        layer.getLocationOnScreen(origin);

        // Drops at (100, 50) from the layer's screen origin. Subtracting the offsets gives (80,
        // 20) as the view's new position.
        assertTrue(controller.dispatchDrop(origin[0] + 100, origin[1] + 50));
        PositionedLayout.PositionedLayoutParams params =
                (PositionedLayout.PositionedLayoutParams) sticker.getLayoutParams();
        assertEquals(80, params.posX);
        assertEquals(20, params.posY);
        // Five pixels below the bottom of the layer, so the drop is expected to be refused.
        assertFalse(controller.dispatchDrop(origin[0] + 100, origin[1] + layer.getHeight() + 5));
        idle();

        MotionEvent touch = event(MotionEvent.ACTION_DOWN, 100, 50);
        // Not intercepting lets the down event reach the sticker now at (80, 20), which then
        // becomes selected.
        assertFalse(layer.onInterceptTouchEvent(touch));
        layer.dispatchTouchEvent(touch);
        assertEquals(sticker.getId(), activity.selectedViewId);
    }

    /** A 100 px square drop target on the drag layer at (left, 0), that logs what it is told. */
    private DragLayer loggingTarget(String name, int left, List<String> log) {
        // Overrides only enter and exit, so the log records just the order of those calls.
        DragLayer target = new DragLayer(activity, null) {
            @Override
            public void onDragEnter(DragStateListener source, int x, int y, int deltaX, int deltaY,
                                    DragShadowView shadow, Object info) {
                log.add(name + " enter");
            }

            @Override
            public void onDragExit(DragStateListener source, int x, int y, int deltaX, int deltaY,
                                   DragShadowView shadow, Object info) {
                log.add(name + " exit");
            }
        };
        activity.dragLayer.addView(target, new PositionedLayout.PositionedLayoutParams(100, 100, left, 0));
        return target;
    }

    @Test
    public void aDragOverTwoTargetsEntersAndLeavesEachInTurn() {
        List<String> log = new ArrayList<>();
        DragController controller = activity.dragController;
        // Cleared so that only the two logging targets take part.
        controller.targets.clear();
        controller.targets.add(loggingTarget("A", 0, log));
        controller.targets.add(loggingTarget("B", 100, log));
        activity.getWindowManager().getDefaultDisplay().getMetrics(controller.metrics);
        // A drag shadow whose moveTo does nothing, so the moves below do not depend on drawing it.
        controller.dragShadow = new DragShadowView(activity) {
            @Override
            public void moveTo(int x, int y) {
            }
        };
        // Marks a drag as under way before the moves are sent to onTouchEvent.
        controller.dragging = true;
        // Lays out the two targets so their screen positions are known before the moves.
        idle();
        int[] origin = new int[2];
        activity.dragLayer.getLocationOnScreen(origin);

        // Moves over A's centre (50, 50), then B's centre (150, 50), then below both at (150,
        // 150). This should give an enter and exit for each target in turn.
        activity.dragLayer.onTouchEvent(event(MotionEvent.ACTION_MOVE, origin[0] + 50, origin[1] + 50));
        activity.dragLayer.onTouchEvent(event(MotionEvent.ACTION_MOVE, origin[0] + 150, origin[1] + 50));
        activity.dragLayer.onTouchEvent(event(MotionEvent.ACTION_MOVE, origin[0] + 150, origin[1] + 150));

        assertEquals(Arrays.asList("A enter", "A exit", "B enter", "B exit"), log);
    }

    @Test
    public void previewShowsTheComposedPhoto() {
        addSticker(R.drawable.sticker_lip_1);
        activity.findViewById(R.id.btn_preview).performClick();

        Bitmap edited = app().getEditedBitmap();
        assertEquals(activity.captureLayout.getWidth(), edited.getWidth());
        assertEquals(activity.captureLayout.getHeight(), edited.getHeight());
        // A point 40 pixels above the centre is expected to still show the yellow photo.
        assertEquals(Color.YELLOW, edited.getPixel(edited.getWidth() / 2, edited.getHeight() / 2 - 40));
        Intent next = shadow.getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        ImageView shown = preview.findViewById(R.id.im_preview);
        assertSame(edited, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        ((ViewGroup) shown.getParent()).getChildAt(1).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewWithoutABitmapReportsAndCloses() {
        // With no edited bitmap on the application, the preview cannot load anything to show.
        app().setEditedBitmap(null);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals(preview.getString(R.string.text_photo_load_failed), alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void saveWritesThePngAndSaysSo() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_save).performClick();
        // Saving runs off the main thread, so the test waits for the success toast.
        waitFor(() -> activity.getString(R.string.text_save_successful).equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "FaceChanger").listFiles();
        assertEquals(1, saved.length);
        assertEquals(activity.savedFile, saved[0]);
        // Saved files are expected to be named face-changer followed by digits, ending in .png.
        assertTrue(saved[0].getName().matches("face-changer\\d+\\.png"));
        assertEquals(activity.captureLayout.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aFailedWriteIsReportedAndNothingIsShared() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.freshFileProvider();
        // A file stands where the folder should be, so the photo can't be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "FaceChanger");
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing was at that path, so the folder is known to
        // be absent.
        assertTrue(folder.createNewFile());

        for (int button : new int[]{R.id.btn_save, R.id.btn_share}) {
            // Reset so that the toast checked comes from this click.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            waitFor(() -> !activity.progressDialog.isShowing());
            assertEquals(activity.getString(R.string.text_save_failed), ShadowToast.getTextOfLatestToast());
        }
        // After the failed save, share is expected not to start the chooser.
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void shareSavesAndOffersTheFileUri() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.freshFileProvider();
        activity.findViewById(R.id.btn_share).performClick();
        // Waits for both the chooser and the closed dialog, since either one could come first.
        waitFor(() -> shadow.peekNextStartedActivity() != null && !activity.progressDialog.isShowing());

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.text_share_photo), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's FileProvider authority, and its last path
        // segment is the saved file's name.
        assertEquals("vn.caltanex.facechanger.fileprovider", stream.getAuthority());
        assertEquals(activity.savedFile.getName(), stream.getLastPathSegment());
        assertTrue(activity.savedFile.exists());
    }

    @Test
    public void saveAndShareAskForTheWriteGrantAndExplainARefusal() {
        int[] buttons = {R.id.btn_save, R.id.btn_share};
        // Request code 6080 belongs to save and 6081 to share. Each has its own refusal message.
        int[] codes = {6080, 6081};
        int[] refusals = {R.string.text_save_need_to_grant_write_permission,
                R.string.text_share_need_to_grant_write_permission};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(codes[i], request.requestCode);
            // Robolectric does not answer permission requests, so the denial is delivered by hand.
            activity.onRequestPermissionsResult(codes[i], request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(activity.getString(refusals[i]), alertMessage());
        }
        // Neither refused path is expected to have written a file.
        assertEquals(null, activity.savedFile);
    }

    @Test
    public void selectPhotoReplacesTheFramedPhoto() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        topBarButton(1).performClick();
        ShadowActivity.IntentForResult pick = takeStartedForResult(activity);
        // 666 is the request code for picking a photo.
        assertEquals(666, pick.requestCode);
        File picked = writeImage(new File(activity.getCacheDir(), "new.png"), 30, 60, Color.BLUE);

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Decoding the new photo is asynchronous. A framed width of 30 shows the new photo has
        // replaced the 200-pixel-wide one.
        waitFor(() -> frameBitmap().getWidth() == 30);

        assertSame(app().getSourceBitmap(), frameBitmap());
        assertEquals(Color.BLUE, frameBitmap().getPixel(10, 10));
    }

    @Test
    public void closeAsksFirst() {
        topBarButton(0).performClick();
        assertEquals(activity.getString(R.string.text_confirm_close), alertMessage());
        // Answering no keeps the editor open. Back is then answered yes, which finishes it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
