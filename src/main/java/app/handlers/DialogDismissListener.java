/*
 * Dismiss callback that clears a dialog-showing flag on the video player activity once a dialog
 * closes; the kind picks both the flag and how the activity is reached from the owner.
 */
package app.handlers;

import android.content.DialogInterface;

import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import app.common.DeleteAllListener;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DialogDismissListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                ((VideoPlayerActivity) owner).isDialogShowing = false;
                return;
            // Any kind but 0 expects the owner to be a DeleteAllListener whose activity field
            // holds the player; another owner type fails with ClassCastException.
            default:
                ((VideoPlayerActivity) ((DeleteAllListener) owner).activity).trackDialogShowing = false;
                return;
        }
    }
}
