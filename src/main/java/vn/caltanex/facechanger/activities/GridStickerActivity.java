/*
 * Lets the user pick one sticker from a grid of drawables, starting on the set chosen by an intent
 * number and switching sets through twelve tool buttons and two tabs. onCreate first binds the
 * layout and stores gridView, then gives each button a listener built with this activity, and
 * finally calls showStickersFor with the starting set. showStickersFor replaces the grid's adapter
 * and item-click listener together from one array. That keeps the position a tap reports pointing
 * at the drawable drawn in that cell. The fourteen sticker arrays are public fields, and the tests
 * read them to know what each set should hold.
 */
package vn.caltanex.facechanger.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.sticker.listeners.EighthToolClickListener;
import app.sticker.listeners.EleventhToolClickListener;
import app.sticker.listeners.FifthToolClickListener;
import app.sticker.listeners.FirstToolClickListener;
import app.sticker.listeners.FourthToolClickListener;
import app.sticker.listeners.GridStickerSecondTabListener;
import app.sticker.listeners.GridStickerTabListener;
import app.sticker.listeners.NinthToolClickListener;
import app.sticker.listeners.SecondToolClickListener;
import app.sticker.listeners.SeventhToolClickListener;
import app.sticker.listeners.SixthToolClickListener;
import app.sticker.listeners.StickerItemClickListener;
import app.sticker.listeners.TenthToolClickListener;
import app.sticker.listeners.ThirdToolClickListener;
import app.sticker.listeners.TwelfthToolClickListener;
import common.ui.base.BaseActivity;

import vn.caltanex.facechanger.R;

/**
 * Shows the stickers of one set in a grid. The set comes from the GROUP_STICKER_ID extra (1 to 14)
 * and the tool buttons and tabs switch it; a tapped sticker's drawable id goes back as
 * SELECTED_STICKER_ID.
 */
public class GridStickerActivity extends BaseActivity {
    /**
     * Each array lists drawable resource ids in display order. Which group number opens which
     * array is set by the order of the groups table in onCreate, not by the order of these fields.
     */
    public int[] animalIds = {R.drawable.sticker_animal_1, R.drawable.sticker_animal_2};
    public int[] faceIds = {R.drawable.sticker_face_1, R.drawable.sticker_face_2};
    public int[] lipIds = {R.drawable.sticker_lip_1, R.drawable.sticker_lip_2};
    public int[] eyeIds = {R.drawable.sticker_eye_1, R.drawable.sticker_eye_2};
    public int[] hatIds = {R.drawable.sticker_hat_1, R.drawable.sticker_hat_2};
    public int[] hairIds = {R.drawable.sticker_hair_1, R.drawable.sticker_hair_2};
    public int[] maskIds = {R.drawable.sticker_mask_1, R.drawable.sticker_mask_2};
    public int[] gogglesIds = {R.drawable.sticker_goggles_1, R.drawable.sticker_goggles_2};
    public int[] moustacheIds = {R.drawable.sticker_moustache_1, R.drawable.sticker_moustache_2};
    public int[] noseIds = {R.drawable.sticker_nose_1, R.drawable.sticker_nose_2};
    public int[] tieIds = {R.drawable.sticker_tie_1, R.drawable.sticker_tie_2};
    public int[] earIds = {R.drawable.sticker_ear_1, R.drawable.sticker_ear_2};
    public int[] cigarIds = {R.drawable.sticker_cigar_1, R.drawable.sticker_cigar_2};
    public int[] horrorIds = {R.drawable.sticker_horror_1, R.drawable.sticker_horror_2};
    /**
     * Assigned in onCreate before showStickersFor is first called. showStickersFor reads this
     * field, so calling it earlier throws NullPointerException.
     */
    public GridView gridView;

    /**
     * Fills the grid with the given stickers, in the order of the array, which the item click
     * listener indexes by position.
     */
    public static void showStickersFor(GridStickerActivity activity, final int[] stickerIds) {
        // A new adapter is made on each call and captures the array, so count, item, id and image
        // all read the same set.
        activity.gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // An empty array gives an empty grid; nothing here requires a set to be non-empty.
                return stickerIds.length;
            }

            @Override
            public Object getItem(int position) {
                // The item and the id are both the drawable id, not the position. For example,
                // position 1 of hatIds gives R.drawable.sticker_hat_2.
                return stickerIds[position];
            }

            @Override
            public long getItemId(int position) {
                return stickerIds[position];
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one. The cast holds because this
                // adapter only ever creates ImageView cells.
                ImageView imageView = convertView != null
                        ? (ImageView) convertView : new ImageView(parent.getContext());
                // The image is set on every call, so a reused cell never keeps the sticker it
                // showed before.
                imageView.setImageResource(stickerIds[position]);
                return imageView;
            }
        });
        // Replaced together with the adapter, so the listener indexes the same stickerIds the grid
        // is showing.
        activity.gridView.setOnItemClickListener(new StickerItemClickListener(activity, stickerIds));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_sticker);
        // Must come after setContentView, and before any showStickersFor call, which reads
        // gridView.
        gridView = (GridView) findViewById(R.id.grid_stickers);

        // This pairing of a view id with a listener class is the only link between a button and
        // what it does. Swapping two constructors here swaps what those buttons do.
        findViewById(R.id.tool_hair).setOnClickListener(new FirstToolClickListener(this));
        findViewById(R.id.tool_cigar).setOnClickListener(new SecondToolClickListener(this));
        findViewById(R.id.tool_mask).setOnClickListener(new ThirdToolClickListener(this));
        findViewById(R.id.tool_horror).setOnClickListener(new FourthToolClickListener(this));
        findViewById(R.id.tool_animal).setOnClickListener(new FifthToolClickListener(this));
        findViewById(R.id.tool_face).setOnClickListener(new SixthToolClickListener(this));
        findViewById(R.id.tool_lip).setOnClickListener(new SeventhToolClickListener(this));
        findViewById(R.id.tool_eye).setOnClickListener(new EighthToolClickListener(this));
        findViewById(R.id.tool_hat).setOnClickListener(new NinthToolClickListener(this));
        findViewById(R.id.tool_moustache).setOnClickListener(new TenthToolClickListener(this));
        findViewById(R.id.tool_goggles).setOnClickListener(new EleventhToolClickListener(this));
        findViewById(R.id.tool_nose).setOnClickListener(new TwelfthToolClickListener(this));
        findViewById(R.id.tab_ear).setOnClickListener(new GridStickerTabListener(this));
        findViewById(R.id.tab_tie).setOnClickListener(new GridStickerSecondTabListener(this));

        // Group numbers as the editor's buttons send them, from 1 (animal) to 14 (horror).
        int[][] groups = {animalIds, faceIds, lipIds, eyeIds, hatIds, hairIds, maskIds, gogglesIds,
                moustacheIds, noseIds, tieIds, earIds, cigarIds, horrorIds};
        // Falls back to group 1, the animal set, when the extra is absent. Subtracting one turns
        // 1..14 into indices 0..13; for example, 5 gives index 4, hatIds. Any value outside 1..14
        // throws ArrayIndexOutOfBoundsException.
        showStickersFor(this, groups[getIntent().getIntExtra("GROUP_STICKER_ID", 1) - 1]);
    }
}
