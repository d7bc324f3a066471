/*
 * Stores kind and activity but uses only the dialog: any click dismisses it, whatever kind was
 * passed.
 */
package clicklisteners;

import android.app.Dialog;
import android.view.View;

import com.galrito.smartplayer.player.activities.PermissionActivity;

/**
 * Kind 2: the permission dialog's Cancel closes the dialog.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final PermissionActivity activity;
    public final Dialog dialog;

    public DialogActionListener(int kind, PermissionActivity activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; the activity stays open.
        dialog.dismiss();
    }
}
