/*
 * Click listener that cancels the dialog it was built with. Both branches of the mode switch do
 * the same thing, so the mode has no effect on the result.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int mode;

    public DialogCancelClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.cancel();
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }
}
