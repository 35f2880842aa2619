/*
 * Click handler that starts GridStickerActivity for a result, sending group id 9 under
 * GROUP_STICKER_ID. The result returns to the editor activity's onActivityResult with request code
 * 6066, so that code must match there.
 */
package app.sticker.listeners;

import android.content.Intent;
import android.view.View;

import vn.caltanex.facechanger.activities.GridStickerActivity;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class OpenStickerGridListener implements View.OnClickListener {

    public final ImageEditorActivity activity;

    public OpenStickerGridListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getApplicationContext(),
                GridStickerActivity.class);
        i.putExtra("GROUP_STICKER_ID", 9);
        activity.startActivityForResult(i, 6066);
    }

}
