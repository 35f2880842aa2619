/*
 * Click listener that passes the activity's earIds to GridStickerActivity.showStickersFor, so this
 * tab shows the stickers for that id set.
 */
package app.sticker.listeners;

import android.view.View;

import vn.caltanex.facechanger.activities.GridStickerActivity;

public class GridStickerTabListener implements View.OnClickListener {
    public final GridStickerActivity activity;

    public GridStickerTabListener(GridStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GridStickerActivity.showStickersFor(activity, activity.earIds);
    }
}
