/*
 * Two-way callback for a yes-or-no outcome: confirm or cancel.
 */
package app.musicloader;

public interface ConfirmCallback {
    public void onConfirm();
    public void onCancel();
}
