/*
 * Click listener that opens GridStickerActivity with sticker group 11 in the GROUP_STICKER_ID
 * extra. The result returns to the editor's onActivityResult under request code 6066, which every
 * group listener shares.
 */
package app.sticker.listeners;

import android.content.Intent;
import android.view.View;

import vn.caltanex.facechanger.activities.GridStickerActivity;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class StickerGroup11Listener implements View.OnClickListener {
    public final ImageEditorActivity activity;


    public StickerGroup11Listener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), GridStickerActivity.class);
        intent.putExtra("GROUP_STICKER_ID",11);
        activity.startActivityForResult(intent, 6066);
    }
}
