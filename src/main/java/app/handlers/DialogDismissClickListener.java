package app.handlers;

import android.view.View;

import com.galrito.smartplayer.player.activities.MainActivity;

import compat.CompatDialog;
import dialogs.DialogOwner;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final CompatDialog dialog;
    public final int mode;

    public DialogDismissClickListener(CompatDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CompatDialog dialog = this.dialog;
        // Mode 0 dismisses the dialog; every other mode cancels it, so any cancel handling runs
        // only there.
        switch (mode) {
            case 0:
                int counter = MainActivity.counter;
                dialog.dismiss();
                return;
            default:
                int ownerCounter = DialogOwner.counter;
                dialog.cancel();
                return;
        }
    }
}
