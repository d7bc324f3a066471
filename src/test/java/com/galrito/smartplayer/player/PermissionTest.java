/*
 * Walks the permission screen. Tapping Allow starts Dexter's DexterActivity, which the test builds
 * from that same intent. The test then answers it either by granting every requested permission or
 * by returning all denials. After a grant the screen is paused and resumed so it rechecks and
 * shows its ticks. Write settings is controlled separately through AppOpsManager, and a denial
 * raises the settings dialog instead.
 */
package com.galrito.smartplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.PermissionActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J3 grant permissions: Allow goes through Dexter's system prompt, then the ticks, the write-settings screen, the settings dialog on a denial. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Used for permission grants, app ops and the expected package URI.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps Allow and answers the system prompt that Dexter raises (all granted or all denied). */
    private void allowAndAnswer(PermissionActivity activity, boolean grant) {
        activity.findViewById(R.id.btnPermission).performClick();
        // Allow must hand off to Dexter; the activity Dexter starts is then built from that intent
        // so its own request can be read.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // Results start as all zeros, which is PERMISSION_GRANTED. The grant case therefore only
        // has to grant in the shadow app, while the deny case overwrites every entry.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Feeds the answers back to DexterActivity so the outcome reaches the permission screen,
        // then idles for its posted work.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Before any grant, neither the first tick nor Next is visible. With everything granted and
     * write settings not refused, pause/resume makes the screen recheck: both ticks show and Allow
     * hides. Next then opens MainActivity with exactly NEW_TASK and CLEAR_TOP.
     */
    @Test
    public void grantedMediaAndWriteSettingsShowBothTicksAndNextOpensTheMainScreen() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnPermission1).getVisibility());
        assertEquals(View.GONE, activity.nextButton.getVisibility());
        allowAndAnswer(activity, true);
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPermission1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPermission2).getVisibility());
        assertEquals(View.GONE, activity.permissionButton.getVisibility());
        activity.nextButton.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void withoutWriteSettingsAllowOpensTheSystemScreenAndNextWaits() {
        // MODE_ERRORED makes write settings read as not allowed, so after the media grant only the
        // first tick shows.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        allowAndAnswer(activity, true);
        // Next stays hidden, and Allow now opens the system write-settings screen for this
        // package.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPermission1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPermission2).getVisibility());
        assertEquals(View.GONE, activity.nextButton.getVisibility());
        activity.permissionButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Denying the prompt shows the settings dialog. btnAllow opens this app's details page,
     * btnCancle closes the dialog, and the media tick stays hidden.
     */
    @Test
    public void deniedMediaShowsTheSettingsDialogWhoseButtonsAct() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        allowAndAnswer(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAllow).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        dialog.findViewById(R.id.btnCancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPermission1).getVisibility());
    }
}
