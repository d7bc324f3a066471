/*
 * Click listener that runs one of four MainActivity actions, chosen by mode: toggle music
 * playback, exit the app, close the exit dialog, or open the app's store page. It reads and writes
 * the activity's fields directly, so playPauseButton and exitDialog must already be set when a
 * matching mode fires.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The flag, the button icon and the player call change together, so the icon shows the
            // action the next tap takes. Nothing happens while musicPlayer is null.
            case 0:
                if (this.activity.musicPlayer != null) {
                    if (this.activity.isMusicPlaying) {
                        this.activity.isMusicPlaying = false;
                        this.activity.playPauseButton.setImageResource(R.drawable.ic_noti_play);
                        this.activity.musicPlayer.pauseMusic();
                        Log.d("MainActivity", "Music playback stopped");
                        return;
                    }
                    this.activity.isMusicPlaying = true;
                    this.activity.playPauseButton.setImageResource(R.drawable.ic_noti_pause);
                    this.activity.musicPlayer.playMusic();
                    Log.d("MainActivity", "Music playback started");
                }
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                int counter = MainActivity.counter;
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity, and the exit dialog is then dismissed.
                mainActivity.finishAffinity();
                this.activity.exitDialog.dismiss();
                return;
            case 2:
                this.activity.exitDialog.dismiss();
                return;
            // Any other mode opens this package's store page. The market: URI needs an app that
            // handles it; when none does, the https store page is opened instead.
            default:
                int currentCounter = MainActivity.counter;
                String packageName = this.activity.getPackageName();
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
        }
    }
}
