package app.dialog;

import android.content.DialogInterface;

/**
 * Forwards a dialog dismissal to the callback, which may be null.
 */
public final class DismissCallbackListener
        implements DialogInterface.OnDismissListener {

    public final DismissCallback callback;

    public DismissCallbackListener(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (callback != null) {
            callback.onDismissed();
        }
    }
}
