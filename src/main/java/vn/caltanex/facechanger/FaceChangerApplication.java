/*
 * Holds the state that the activities share through the application object. CropActivity loads the
 * image at imagePath and stores its crop as sourceBitmap, which the editor then draws in its
 * frame. onCreate registers an AppLifecycleCallbacks built with this instance, so it receives
 * every activity's lifecycle events.
 */
package vn.caltanex.facechanger;

import android.app.Application;
import android.graphics.Bitmap;

import app.sticker.editor.AppLifecycleCallbacks;

public class FaceChangerApplication extends Application {
    public Bitmap sourceBitmap;
    public Bitmap editedBitmap;
    public String imagePath = "";

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public Bitmap getEditedBitmap() {
        return editedBitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setEditedBitmap(Bitmap editedBitmap) {
        this.editedBitmap = editedBitmap;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
