/*
 * Permission onboarding screen: on create both buttons shake, and their clicks go to
 * PermissionClickListener with indexes 0 and 1. showPermissionDialog builds a non-cancelable
 * dialog whose allow button uses index 2 and whose cancel button uses DialogActionListener.
 * onResume re-checks the grants each time the screen returns to the foreground. It shows a check
 * mark per granted permission and swaps the permission button for the next button once both are
 * granted.
 */
package com.galrito.smartplayer.player.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.galrito.smartplayer.player.R;

import app.data.MediaRepository;

import app.handlers.BaseLanguageActivity;
import app.handlers.PermissionClickListener;

import clicklisteners.DialogActionListener;

public class PermissionActivity extends BaseLanguageActivity {

    public Button nextButton, permissionButton;
    /**
     * READ_MEDIA_* are the granular media permissions added in API 33, listed together with the
     * notification permission.
     */
    public final String[] mediaPermissions = new String[]{
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.POST_NOTIFICATIONS,
    };
    /**
     * The older storage pair used before the granular media permissions.
     */
    public final String[] storagePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        permissionButton = findViewById(R.id.btnPermission);
        nextButton = findViewById(R.id.btnNext);

        // Each button gets its own Animation instance instead of sharing one.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        nextButton.startAnimation(animShake);

        Animation animShake2 = AnimationUtils.loadAnimation(this, R.anim.shake);
        permissionButton.startAnimation(animShake2);

        permissionButton.setOnClickListener(new PermissionClickListener(this, 0));
        nextButton.setOnClickListener(new PermissionClickListener(this, 1));
    }

    /**
     * Static, so the caller supplies the activity that hosts the dialog and receives the allow
     * click.
     */
    public static void showPermissionDialog(PermissionActivity activity) {
        Dialog dialog = new Dialog(activity);
        // Back presses and outside touches do not dismiss the dialog; only its two buttons act.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_permission);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatButton allow = dialog.findViewById(R.id.btnAllow);
        dialog.findViewById(R.id.btnCancle).setOnClickListener(new DialogActionListener(2, activity, dialog));
        allow.setOnClickListener(new PermissionClickListener(activity, 2));
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();

        ImageView btnPermission1 = findViewById(R.id.btnPermission1);
        ImageView btnPermission2 = findViewById(R.id.btnPermission2);
        if (MediaRepository.hasMediaPermission(this)) {
            btnPermission1.setVisibility(View.VISIBLE);
        } else {
            btnPermission1.setVisibility(View.GONE);
        }
        // Settings.System.canWrite exists from API 23 (M). Below that, the check mark and both
        // buttons keep their layout defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                btnPermission2.setVisibility(View.VISIBLE);
            } else {
                btnPermission2.setVisibility(View.GONE);
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermissions = MediaRepository.hasMediaPermission(this);
            boolean hasWritePermission = Settings.System.canWrite(this);
            // Next is shown only when media access and the system write-settings permission are
            // both granted.
            if (hasPermissions && hasWritePermission) {
                nextButton.setVisibility(View.VISIBLE);
                permissionButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.GONE);
                permissionButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
