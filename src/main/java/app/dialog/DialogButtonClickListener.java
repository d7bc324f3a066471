package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.seek.AppCallbacks;

/**
 * Runs the callback, then dismisses the dialog. Action 0 confirms; any other value cancels.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final DialogActionCallback callback;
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

                callback.onConfirm2();

                ((Dialog) dialogContainer.target).dismiss();

                break;

            default:
                callback.onCancel2();

                ((Dialog) dialogContainer.target).dismiss();
                break;

        }
    }
}
