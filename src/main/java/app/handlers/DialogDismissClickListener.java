/*
 * Click listener that closes the dialog it was built with: mode 0 dismisses it and any other mode
 * cancels it.
 */
package app.handlers;

import android.view.View;

import com.galrito.smartplayer.player.activities.MainActivity;

import androidx.appcompat.app.AlertDialog;
import dialogs.DialogOwner;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int mode;

    public DialogDismissClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AlertDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                int counter = MainActivity.counter;
                dialog.dismiss();
                return;
            // cancel rather than dismiss, so an OnCancelListener set on the dialog runs before the
            // dialog closes.
            default:
                int ownerCounter = DialogOwner.counter;
                dialog.cancel();
                return;
        }
    }
}
