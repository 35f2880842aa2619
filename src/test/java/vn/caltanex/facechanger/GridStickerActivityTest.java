/*
 * Checks how GridStickerActivity maps each group number, and each tool button and tab, to a
 * sticker set. Also checks that tapping a cell returns that sticker's drawable id with RESULT_OK
 * and finishes the activity. The shown set is read back through the adapter's item ids, which the
 * activity fills with drawable ids.
 */
package vn.caltanex.facechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.caltanex.facechanger.TestSupport.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.caltanex.facechanger.activities.GridStickerActivity;

@RunWith(RobolectricTestRunner.class)
public class GridStickerActivityTest {

    /**
     * Builds a new activity for each call, with the group extra set, through the full create,
     * start and resume steps.
     */
    private static GridStickerActivity open(int group) {
        Intent intent = new Intent(app(), GridStickerActivity.class).putExtra("GROUP_STICKER_ID", group);
        return Robolectric.buildActivity(GridStickerActivity.class, intent).setup().get();
    }

    /**
     * Reading item ids works because the adapter returns the drawable id as the id of each
     * position.
     */
    private static int[] shown(GridStickerActivity grid) {
        ListAdapter adapter = grid.gridView.getAdapter();
        int[] ids = new int[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (int) adapter.getItemId(i);
        }
        return ids;
    }

    @Test
    public void eachGroupOpensOnItsSet() {
        for (int group = 1; group <= 14; group++) {
            GridStickerActivity grid = open(group);
            // Mirrors the groups table in onCreate. If the order changes there, it must change
            // here too.
            int[][] sets = {grid.animalIds, grid.faceIds, grid.lipIds, grid.eyeIds, grid.hatIds,
                    grid.hairIds, grid.maskIds, grid.gogglesIds, grid.moustacheIds, grid.noseIds,
                    grid.tieIds, grid.earIds, grid.cigarIds, grid.horrorIds};
            assertArrayEquals(sets[group - 1], shown(grid));
        }
    }

    @Test
    public void toolsAndTabsSwitchTheSetAndATapReturnsTheSticker() {
        // Starts on group 5, hats, so the first click, hair, is a real change of set.
        GridStickerActivity grid = open(5);
        int[] buttons = {R.id.tool_hair, R.id.tool_cigar, R.id.tool_mask, R.id.tool_horror,
                R.id.tool_animal, R.id.tool_face, R.id.tool_lip, R.id.tool_eye, R.id.tool_hat,
                R.id.tool_moustache, R.id.tool_goggles, R.id.tool_nose, R.id.tab_ear, R.id.tab_tie};
        // Listed in the same order as buttons. Each click is checked right after it happens, so
        // every button is tested on its own.
        int[][] sets = {grid.hairIds, grid.cigarIds, grid.maskIds, grid.horrorIds, grid.animalIds,
                grid.faceIds, grid.lipIds, grid.eyeIds, grid.hatIds, grid.moustacheIds, grid.gogglesIds,
                grid.noseIds, grid.earIds, grid.tieIds};
        for (int i = 0; i < buttons.length; i++) {
            grid.findViewById(buttons[i]).performClick();
            assertArrayEquals(sets[i], shown(grid));
        }
        // After the last click the grid shows tieIds, so position 1 should hold a drawable.
        ImageView cell = (ImageView) grid.gridView.getAdapter().getView(1, null, grid.gridView);
        assertNotNull(cell.getDrawable());

        // Taps position 1 of the tie set. The result extra is expected to be grid.tieIds[1].
        grid.gridView.performItemClick(cell, 1, grid.tieIds[1]);

        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(grid.tieIds[1], shadowOf(grid).getResultIntent().getIntExtra("SELECTED_STICKER_ID", 0));
        assertTrue(grid.isFinishing());
    }
}
