/*
 * Drives the permission screen's buttons. Code 0 requests media or storage permissions through
 * Dexter when they are missing. Once they are held, it either opens the write-settings page or
 * saves "next" and starts MainActivity. Code 1 starts MainActivity directly, and any other code
 * opens this app's system details page so permissions can be changed by hand.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.PermissionActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;

import app.data.MediaRepository;
import app.player.ui.AppPrefs;

public final class PermissionClickListener implements View.OnClickListener {

    public final int action;
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The Dexter result does not move the flow on, because PermissionsCheckListener
                // only shows a dialog on failure. After granting, another tap on this button takes
                // the else branch.
                if (!MediaRepository.hasPermissions(activity)) {
                    DexterBuilder.MultiPermissionListener listener;
                    PermissionsCheckListener checkListener;
                    // API 33 and above asks for the activity's media permission set, older
                    // versions for storagePermissions; the mode given to PermissionsCheckListener
                    // records which one.
                    if (Build.VERSION.SDK_INT >= 33) {
                        listener = Dexter.withContext(activity).withPermissions(activity.mediaPermissions);
                        checkListener = new PermissionsCheckListener(activity, 0);
                    } else {
                        listener = Dexter.withContext(activity).withPermissions(activity.storagePermissions);
                        checkListener = new PermissionsCheckListener(activity, 1);
                    }
                    listener.withListener(checkListener).check();
                } else {
                    // "next" is stored as "permission" only after both checks pass, and only then
                    // does MainActivity start. Below API 23 no write-settings access is needed.
                    if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity)) {
                        ((SharedPreferences.Editor) AppPrefs.getInstance().editor).putString("next", "permission").commit();
                        Intent intent = new Intent(activity, MainActivity.class);
                        // CLEAR_TOP removes any activities above an existing MainActivity in its
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        // The package: URI scopes the write-settings page to this app.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                }
                break;

            case 1: {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            }

            default: {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds the package URI so the details page opens for this app.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
