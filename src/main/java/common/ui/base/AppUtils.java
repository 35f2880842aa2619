package common.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import app.sticker.callbacks.DialogCallback;

/**
 * Messages, dialogs, bitmap decoding and the recent photo preference shared by the screens.
 */
public class AppUtils {

    public static void showMessage(Activity activity, String message, boolean longDuration) {
        Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message with one button, which calls onConfirm.
     */
    public static void showAlertDialog(Activity activity, String message, DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm())
                .show();
    }

    /**
     * Asks a yes/no question: yes calls onConfirm, no calls onCancel.
     */
    public static void showConfirmDialog(Activity activity, String message, DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.no, (dialog, which) -> callback.onCancel())
                .show();
    }

    /**
     * Decodes the image behind the uri, throwing when it can't be opened or isn't an image.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }

    /**
     * Keeps the path as the recent photo that MainActivity.processRecentPhoto reopens.
     */
    public static void handleImagePath(Activity activity, String path) {
        activity.getSharedPreferences("vn.caltanex.facechanger.APP_PREF", Context.MODE_PRIVATE)
                .edit()
                .putString("PREF_KEY_RECENT_PHOTO_PATH", path)
                .apply();
    }
}
