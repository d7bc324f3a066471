/*
 * Receives the Cancel or OK choice made with a dialog's buttons.
 */
package app.dialog;

public interface DialogActionCallback {

    void onCancelClicked();

    void onOkClicked();
}
