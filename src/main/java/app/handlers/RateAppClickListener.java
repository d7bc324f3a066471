/*
 * Click listener for a rate-app dialog. Mode 0 opens the store details page for this package
 * through a market: URI and then dismisses the dialog. Any other mode cancels the dialog.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galrito.smartplayer.player.activities.MainActivity;

import androidx.appcompat.app.AlertDialog;

public final class RateAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final int mode;

    public RateAppClickListener(MainActivity mainActivity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AlertDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                Context context = (Context) this.activity;
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // If no app handles market: URIs, a long toast (duration 1 is LENGTH_LONG) reports
                // it. The dialog is dismissed in either case.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find market app", 1).show();
                }
                dialog.dismiss();
                return;
            default:
                // cancel also runs any cancel listener set on the dialog, unlike the dismiss in
                // mode 0.
                dialog.cancel();
                return;
        }
    }
}
