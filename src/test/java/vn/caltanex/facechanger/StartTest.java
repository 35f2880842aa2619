/*
 * Finds the launcher activity the way a home screen does, with a MAIN/LAUNCHER query limited to
 * the app's package, then loads that class by name and starts it with the launch intent. The test
 * checks that the class is MainActivity and that the camera and gallery buttons exist. It then
 * draws the whole decor view into a bitmap and writes it out as a PNG.
 */
package vn.caltanex.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the manifest's launcher activity, started as the Android host starts it. The
 * screen is drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.app().getPackageName());
        // get(0) throws if the manifest declares no launcher activity in this package.
        ResolveInfo launcher = TestSupport.app().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The intent gets an explicit component, as a launcher would send it.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        assertEquals("vn.caltanex.facechanger.activities.MainActivity", launcher.activityInfo.name);
        assertNotNull(activity.findViewById(R.id.camera));
        assertNotNull(activity.findViewById(R.id.gallery));
        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size after setup(); if that size were zero, createBitmap
        // would throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // FileOutputStream does not create folders, so the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
