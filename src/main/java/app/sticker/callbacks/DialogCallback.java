package app.sticker.callbacks;

/**
 * Receives the answer of a dialog shown through AppUtils.
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
