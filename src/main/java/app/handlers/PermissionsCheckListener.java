/*
 * Dexter callback for the request PermissionClickListener starts. Mode 0 (API 33 media
 * permissions) and mode 1 (storage) behave alike. A missing grant or any permanent denial shows
 * the activity's permission dialog. A rationale request always goes straight on to the system
 * prompt.
 */
package app.handlers;

import com.galrito.smartplayer.player.activities.PermissionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionsCheckListener implements MultiplePermissionsListener {
    public final int mode;
    public final PermissionActivity activity;

    public PermissionsCheckListener(PermissionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        switch (mode) {
            case 0:
                // A permanent denial is checked separately because the system will no longer
                // prompt for that permission.
                if (!report.areAllPermissionsGranted() || report.isAnyPermissionPermanentlyDenied()) {
                    PermissionActivity.showPermissionDialog(activity);
                }
                break;
            default:
                if (!report.areAllPermissionsGranted() || report.isAnyPermissionPermanentlyDenied()) {
                    PermissionActivity.showPermissionDialog(activity);
                }
                break;
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> rationales, PermissionToken token) {
        switch (mode) {
            case 0:
                // Calling continuePermissionRequest skips any custom rationale screen and lets
                // Dexter carry on with the request.
                token.continuePermissionRequest();
                break;
            default:
                token.continuePermissionRequest();
                break;
        }
    }
}
