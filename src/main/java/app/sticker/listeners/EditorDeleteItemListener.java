package app.sticker.listeners;

import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

import common.ui.base.AppUtils;
import vn.caltanex.facechanger.R;
import vn.caltanex.facechanger.activities.ImageEditorActivity;

public class EditorDeleteItemListener implements View.OnClickListener {
    public final ImageEditorActivity activity;

    public EditorDeleteItemListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A lookup that finds no sticker (none selected yet, or already deleted) throws a
        // NullPointerException, reported as no item selected, and removes nothing. Any other
        // failure is only logged.
        try {
            ImageView selectedView = (ImageView) activity.findViewById(activity.selectedViewId);
            activity.dragLayer.removeView(Objects.requireNonNull(selectedView));
        } catch (NullPointerException e) {
            AppUtils.showMessage(
                    activity,
                    activity.getString(R.string.text_select_item_to_delete),
                    false
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
