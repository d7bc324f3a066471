/*
 * Click handler for a dialog button that reports the choice to a DialogActionCallback and then
 * closes the dialog held by an AppCallbacks container.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.seek.AppCallbacks;

/**
 * Runs the callback, then dismisses the dialog. Action 0 is the Cancel button; any other value is OK.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final DialogActionCallback callback;
    /**
     * Its target must be an android.app.Dialog, or the casts in onClick throw ClassCastException.
     */
    public final AppCallbacks dialogContainer;
    public final int action;

    public DialogButtonClickListener(AppCallbacks dialogContainer, DialogActionCallback callback, int action) {
        this.action = action;
        this.dialogContainer = dialogContainer;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        switch (action) {

            case 0:

                // The callback runs first, so if it throws, the dialog stays open.
                callback.onCancelClicked();

                ((Dialog) dialogContainer.target).dismiss();

                break;

            default:
                callback.onOkClicked();

                ((Dialog) dialogContainer.target).dismiss();
                break;

        }
    }
}
