/*
 * Click handler for the two buttons of TrackSelectionDialog, chosen by type. Type 0 (cancel) only
 * dismisses, while any other type first passes the dialog to selectionListener as a positive click
 * and then dismisses.
 */
package app.player.ui;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int type;
    public final TrackSelectionDialog dialog;

    public DialogButtonClickListener(TrackSelectionDialog trackSelectionDialog, int i) {
        this.type = i;
        this.dialog = trackSelectionDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TrackSelectionDialog trackSelectionDialog = this.dialog;
                trackSelectionDialog.dismiss();
                return;
            default:
                // -1 is DialogInterface.BUTTON_POSITIVE, and the listener applies the chosen
                // tracks to the player before the dialog closes.
                this.dialog.selectionListener.onClick(this.dialog.getDialog(), -1);
                this.dialog.dismiss();
                return;
        }
    }
}
