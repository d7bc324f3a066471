/*
 * Forwards an index selection to another IntSelectionCallback after dismissing the dialog stored
 * in a DeleteAllListener's value field.
 */
package app.dialog;

import android.app.Dialog;

import app.menu.IntSelectionCallback;
import app.common.DeleteAllListener;

public final class DismissThenCallback implements IntSelectionCallback {

    /**
     * value must refer to an android.app.Dialog; otherwise the cast throws before the callback is
     * reached.
     */
    public final DeleteAllListener dialogWrapper;
    public final IntSelectionCallback callback;
    public final int selector;

    public DismissThenCallback(DeleteAllListener dialogWrapper, IntSelectionCallback callback, int selector) {
        this.selector = selector;
        this.dialogWrapper = dialogWrapper;
        this.callback = callback;
    }

    @Override
    public void onSelected(int index) {

        // Selectors 0, 1 and all other values run identical dismiss-then-forward steps, so the
        // index arrives only after the dialog has closed.
        switch (selector) {

            case 0:
                ((Dialog) dialogWrapper.value).dismiss();
                callback.onSelected(index);
                break;

            case 1:
                ((Dialog) dialogWrapper.value).dismiss();
                callback.onSelected(index);
                break;

            default:
                ((Dialog) dialogWrapper.value).dismiss();
                callback.onSelected(index);
                break;
        }
    }
}
