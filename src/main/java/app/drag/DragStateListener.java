/*
 * Callback told whether the target under a drop accepted it.
 */
package app.drag;

import android.view.View;

public interface DragStateListener {

	public void onTargetHighlight(View target, boolean approved);
}
