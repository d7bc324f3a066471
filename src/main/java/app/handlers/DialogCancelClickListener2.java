/*
 * Cancels the dialog it was given when the bound view is clicked; whatever the action value, the
 * switch reaches the same cancel call, so the stored action does not change the outcome.
 */
package app.handlers;

import android.view.View;

import android.app.Dialog;

public final class DialogCancelClickListener2 implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogCancelClickListener2(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.dialog.cancel();
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }
}
