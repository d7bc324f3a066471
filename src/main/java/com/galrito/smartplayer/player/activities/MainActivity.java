/*
 * Sends the user to PermissionActivity and closes when media permissions are missing. Otherwise it
 * builds both top fragments once and switches between them with show and hide. A MusicService
 * bound from onStart to onStop drives the mini player. Back goes through onBack, which offers a
 * rating once and the exit dialog after that. checkVersion compares the fetched store version with
 * the installed one and offers an update.
 */
package com.galrito.smartplayer.player.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.services.MusicConnection;
import com.galrito.smartplayer.player.services.MusicService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.data.MediaRepository;
import app.handlers.DialogDismissClickListener;
import app.handlers.MainActivityClickListener;
import app.handlers.RateAppClickListener;
import app.handlers.VersionFetchTask;
import app.playlist.MusicManagerFragment;
import app.ui.videos.VideoManagerFragment;

/**
 * The main screen: the video tabs and the music tabs behind a bottom navigation, the exit and rate
 * dialogs on Back, and the update check at start.
 */
public class MainActivity extends AppCompatActivity {
    public static int counter;

    // Mini player: the bound MusicService and its play/pause button.
    public MusicService musicPlayer;
    public boolean isMusicPlaying;
    public ImageView playPauseButton;
    /**
     * Made once per activity, so bindService and unbindService get the same connection object.
     */
    public final MusicConnection musicConnection = new MusicConnection(this, 1);

    public Dialog exitDialog;
    public AlertDialog rateDialog;
    public Fragment videoFragment;
    public Fragment musicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MediaRepository.hasPermissions(this)) {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        playPauseButton = findViewById(R.id.iv_play_pause);
        playPauseButton.setOnClickListener(new MainActivityClickListener(this, 0));
        // After recreation the fragment manager has already restored both fragments, so they are
        // found by tag instead of being added a second time.
        if (savedInstanceState == null) {
            videoFragment = new VideoManagerFragment();
            musicFragment = new MusicManagerFragment();
            // commitNow applies the adds at once, before the navigation listener can use the
            // fields. Both fragments stay attached with music hidden, so switching tabs keeps each
            // one's state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, videoFragment, "video")
                    .add(R.id.main_container, musicFragment, "music")
                    .hide(musicFragment)
                    .commitNow();
        } else {
            videoFragment = getSupportFragmentManager().findFragmentByTag("video");
            musicFragment = getSupportFragmentManager().findFragmentByTag("music");
        }
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(item -> {
            boolean video = item.getItemId() == R.id.nav_video;
            // Any item other than nav_video shows the music fragment.
            getSupportFragmentManager().beginTransaction()
                    .show(video ? videoFragment : musicFragment)
                    .hide(video ? musicFragment : videoFragment)
                    .commit();
            return true;
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });
        checkVersion();
    }

    // Flag 0 binds without creating the service: the mini player shows once the player screen has started it.
    @Override
    protected void onStart() {
        super.onStart();
        MusicConnection.showMiniPlayer(this);
        bindService(new Intent(this, MusicService.class), musicConnection, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the bind in onStart, so the connection is held only while the screen is
        // visible.
        unbindService(musicConnection);
    }

    // The first Back ever asks for a rating; every later one asks whether to exit.
    void onBack() {
        // rate_shown is written before the dialog shows, so the rating prompt appears at most once
        // even when it is dismissed.
        SharedPreferences prefs = getSharedPreferences("videoPlayer", MODE_PRIVATE);
        if (!prefs.getBoolean("rate_shown", false)) {
            prefs.edit().putBoolean("rate_shown", true).apply();
            showRateDialog();
            return;
        }
        // The exit dialog is built on first use and reused for every later Back.
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.CustomDialog);
            exitDialog.setContentView(R.layout.dialog_exit);
            exitDialog.findViewById(R.id.btn_exit).setOnClickListener(new MainActivityClickListener(this, 1));
            exitDialog.findViewById(R.id.btn_cancel).setOnClickListener(new MainActivityClickListener(this, 2));
            exitDialog.findViewById(R.id.btn_more_apps).setOnClickListener(new MainActivityClickListener(this, 3));
        }
        exitDialog.show();
    }

    public void showRateDialog() {
        rateDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_rate).create();
        // show comes before the findViewById calls because an AlertDialog's content views are
        // created when it is shown.
        rateDialog.show();
        rateDialog.findViewById(R.id.btn_rate).setOnClickListener(new RateAppClickListener(this, rateDialog, 0));
        rateDialog.findViewById(R.id.btn_later).setOnClickListener(new RateAppClickListener(this, rateDialog, 1));
        rateDialog.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissClickListener(rateDialog, 0));
    }

    // Reads the listed version from the store page, or from the version_check_url setting when set.
    void checkVersion() {
        String url = getString(R.string.version_check_url);
        VersionFetchTask task = new VersionFetchTask();
        task.listener = this::onVersionFetched;
        task.execute(url.isEmpty() ? null : url);
    }

    public void onVersionFetched(String version) {
        String current;
        try {
            // Without the installed version name there is nothing to compare, so no dialog
            // appears.
            current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // No prompt appears for a failed fetch, a matching version or a finishing activity. Any
        // other string counts as an update, even an older one.
        if (version == null || version.equals(current) || isFinishing()) {
            return;
        }
        // The Update button opens the app's store listing by package name.
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setMessage(getString(R.string.update_message, version))
                .setPositiveButton(R.string.update, (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))))
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
