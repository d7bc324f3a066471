package app.dialog;

/**
 * Confirm and cancel hooks run before the owning dialog is dismissed.
 */
public interface DialogActionCallback {

    void onConfirm2();

    void onCancel2();
}
