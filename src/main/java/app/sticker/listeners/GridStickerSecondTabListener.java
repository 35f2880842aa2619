/*
 * Click listener that passes the activity's tieIds to GridStickerActivity.showStickersFor, so this
 * tab shows the stickers for that id set.
 */
package app.sticker.listeners;

import android.view.View;

import vn.caltanex.facechanger.activities.GridStickerActivity;

public class GridStickerSecondTabListener implements View.OnClickListener {
    public final GridStickerActivity activity;

    public GridStickerSecondTabListener(GridStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GridStickerActivity.showStickersFor(activity, activity.tieIds);
    }
}
