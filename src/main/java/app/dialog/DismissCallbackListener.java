/*
 * Adapts the platform dismiss event to a no-argument DismissListener and ignores the dialog
 * argument.
 */
package app.dialog;

import android.content.DialogInterface;
import app.ui.videos.DismissListener;

public final class DismissCallbackListener
        implements DialogInterface.OnDismissListener {

    public final DismissListener callback;

    public DismissCallbackListener(DismissListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // A null callback makes the dismissal a no-op.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
