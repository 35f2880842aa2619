/*
 * Click handler that passes the activity it was built with, together with that activity's
 * moustacheIds array, to GridStickerActivity.showStickersFor.
 */
package app.sticker.listeners;

import android.view.View;

import vn.caltanex.facechanger.activities.GridStickerActivity;

public class TenthToolClickListener implements View.OnClickListener {

    public final GridStickerActivity activity;

    public TenthToolClickListener(GridStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GridStickerActivity.showStickersFor(activity, activity.moustacheIds);
    }

}
