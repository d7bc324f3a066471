/*
 * Wraps an IntSelectionCallback so that picking an index first dismisses the dialog held by a
 * DeleteAllListener and then forwards the index unchanged.
 */
package app.dialog;

import android.app.Dialog;

import app.menu.IntSelectionCallback;
import app.common.DeleteAllListener;

public final class DialogCloseCallback implements IntSelectionCallback {

    /**
     * Its dialog field must be an android.app.Dialog for the casts below to succeed.
     */
    public final DeleteAllListener dialogWrapper;
    public final IntSelectionCallback callback;

    public final int selector;

    public DialogCloseCallback(DeleteAllListener dialogWrapper, IntSelectionCallback callback, int selector) {

        this.selector = selector;
        this.dialogWrapper = dialogWrapper;
        this.callback = callback;
    }

    @Override
    public void onSelected(int index) {

        // Every selector value takes the same path, so the callback always runs with the dialog
        // already dismissed.
        switch (selector) {

            case 0:
                ((Dialog) dialogWrapper.dialog).dismiss();
                callback.onSelected(index);
                break;

            default:
                ((Dialog) dialogWrapper.dialog).dismiss();
                callback.onSelected(index);
                break;
        }
    }
}
