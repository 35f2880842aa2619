/*
 * Handles a tap in the sticker grid. The tapped position indexes stickerIds, and that id is
 * returned as SELECTED_STICKER_ID in an OK result before the grid activity finishes.
 */
package app.sticker.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import vn.caltanex.facechanger.activities.GridStickerActivity;

public class StickerItemClickListener implements AdapterView.OnItemClickListener {


    public final GridStickerActivity activity;

    public final int[] stickerIds;

 
    public StickerItemClickListener(GridStickerActivity activity, int[] stickerIds) {
        this.activity = activity;
        this.stickerIds = stickerIds;
    }


    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent i = new Intent();
        // stickerIds must line up with the adapter's items, because a position past its end throws
        // here.
        i.putExtra("SELECTED_STICKER_ID", stickerIds[position]);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

}
