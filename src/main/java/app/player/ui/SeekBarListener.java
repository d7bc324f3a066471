/*
 * Shared seek bar listener whose behaviour is chosen by the type passed in with its target object,
 * which is cast to a different class per type. Type 0 writes system brightness for a
 * BrightnessDialog. Type 1 sets the music stream volume for a VolumeDialog and shows it as a
 * percentage. Type 2 seeks the music service's player when the drag ends. Any other type sets the
 * music volume for a VolumeDialogFragment. Callers must pair each type with the matching target
 * class.
 */
package app.player.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.Toast;

import callbacks.MusicCallback;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;
import com.galrito.smartplayer.player.services.MusicService;

import app.dialog.VolumeDialogFragment;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final Object target;

    public SeekBarListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only type 2 acts when dragging ends, so playback seeks once per drag rather than on each
        // progress step.
        switch (this.type) {
            case 2:
                MusicService service = ((PlayMusicActivity) this.target).musicService;
                if (service != null) {
                    int progress = seekBar.getProgress();
                    MediaPlayer mediaPlayer = service.mediaPlayer;
                    if (mediaPlayer != null) {
                        try {
                            // The bar's progress is used directly as the MediaPlayer position in
                            // milliseconds, so the bar is expected to be scaled in milliseconds.
                            mediaPlayer.seekTo(progress);
                            return;
                        } catch (Exception e) {
                            // A failed seek is reported as a toast, using the service callback
                            // cast to PlayMusicActivity as the context; if there is no callback,
                            // the error is dropped silently.
                            MusicCallback musicCallback = service.callback;
                            if (musicCallback != null) {
                                Toast.makeText((PlayMusicActivity) musicCallback, R.string.something_when_wrong, 0).show();
                                return;
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Every type except 2 reacts to each progress change, including changes set from code,
        // because the fromUser flag is not checked.
        switch (this.type) {
            case 0:
                BrightnessDialog brightnessDialog = (BrightnessDialog) this.target;
                Context applicationContext = brightnessDialog.getContext().getApplicationContext();
                // The SDK check short-circuits, so canWrite is only called on API 23 and up; below
                // that no permission is needed.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(applicationContext)) {
                    // Without write permission the value is not applied; instead the user is sent
                    // to the system screen that grants it for this package.
                    Toast.makeText(applicationContext, "Enable write settings for brightness control", 0).show();
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + applicationContext.getPackageName()));
                    brightnessDialog.startActivityForResult(intent, 0);
                    return;
                }
                // Multiplying and then dividing by 255 leaves a non-negative progress unchanged,
                // so 128 stays 128.
                int i2 = (i * 255) / 255;
                brightnessDialog.brightnessValueText.setText(String.valueOf(i2));
                // Mode 0 is manual brightness, and it is set before the level so that automatic
                // brightness does not override the new level.
                Settings.System.putInt(applicationContext.getContentResolver(), "screen_brightness_mode", 0);
                Settings.System.putInt(applicationContext.getContentResolver(), "screen_brightness", i2);
                return;
            case 1:
                VolumeDialog volumeDialog = (VolumeDialog) this.target;
                // Stream 3 is STREAM_MUSIC, and flag 0 shows no system volume UI.
                volumeDialog.audioManager.setStreamVolume(3, i, 0);
                // The volume is read back and shown as a rounded-up percentage of the maximum
                // printed as a double, so 7 of 15 gives ceil(46.67), shown as 47.0.
                volumeDialog.volumeText.setText("" + Math.ceil((((double) volumeDialog.audioManager.getStreamVolume(3)) / ((double) volumeDialog.audioManager.getStreamMaxVolume(3))) * 100.0d));
                return;
            case 2:
                return;
            default:
                ((VolumeDialogFragment) this.target).audioManager.setStreamVolume(3, i, 0);
                return;
        }
    }
}
