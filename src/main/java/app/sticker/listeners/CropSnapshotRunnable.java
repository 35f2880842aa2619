/*
 * Runnable that, when run, reads the crop view's current cropped image and stores it in the owning
 * activity's croppedBitmap field.
 */
package app.sticker.listeners;

import vn.caltanex.facechanger.activities.CropActivity;

public class CropSnapshotRunnable implements Runnable {
    public final CropActivity.CropTask task;

    public CropSnapshotRunnable(CropActivity.CropTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.croppedBitmap =
                task.owner.cropImageView.getCroppedImage();
    }
}
