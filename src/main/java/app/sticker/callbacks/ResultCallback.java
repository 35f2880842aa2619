package app.sticker.callbacks;

/**
 * Notified once a loaded image has been stored on the application.
 */
public interface ResultCallback {

    void onResult();
}
