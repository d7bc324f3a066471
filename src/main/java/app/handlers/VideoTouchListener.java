/*
 * Touch handler for the video screen that turns one-finger drags into seeking, screen brightness
 * on the left half and music volume on the right half, keeping its state in VideoPlayerActivity
 * fields. Touch-down records the start point, the side and the starting levels. Each move
 * recomputes the offset from that point, the travelled path length and the new levels, and lift
 * hides the level panels. Each event is then passed to the activity's scale detector and to this
 * class's GestureDetector, whose result becomes the return value.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import app.player.ui.VideoGestureListener;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;
    /**
     * Built around a VideoGestureListener that is given this listener; onTouch returns its result.
     */
    public final GestureDetector gestureDetector;

    public VideoTouchListener(VideoPlayerActivity videoPlayerActivity, Context context) {
        this.activity = videoPlayerActivity;
        this.gestureDetector = new GestureDetector(context, new VideoGestureListener(this));
    }

    /**
     * Feeds the event to the gesture detector and reports whether the detector consumed it.
     */
    public final boolean onGestureTouch(View view, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float touchX;
        float touchY;
        float historicalX;
        float historicalY;
        float dx;
        float dy;
        // Accumulated length in pixels of the steps between the batched historical points of a
        // move.
        float touchMovePathLength = 0.0f;
        // getAction keeps pointer-index bits, so 0, 1 and 2 match only ACTION_DOWN, ACTION_UP and
        // ACTION_MOVE. Secondary-pointer and cancel events skip all three branches and only reach
        // the detectors.
        int actionMask = event.getAction();
        if (actionMask == 0) {
            activity.gestureProgress = 0.0f;
            activity.moveDistance = 0.0f;
            PlayerView playerView = activity.playerView;
            playerView.showController();
            // The half-width uses integer division, e.g. width 1081 gives 540. A touch exactly on
            // that column changes neither flag, so the side from the previous touch stays in
            // effect.
            if (event.getX() < (float)(activity.screenWidth / 2)) {
                activity.isLeftSide = true;
                activity.isRightSide = false;
            } else if (event.getX() > (float)(activity.screenWidth / 2)) {
                activity.isLeftSide = false;
                activity.isRightSide = true;
            }
            activity.startX = event.getX();
            activity.startY = event.getY();
            // A drag changes the levels from those at touch-down, by its whole offset.
            activity.startBrightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness", activity.brightness);
            // The brightness baseline falls back to the activity's last brightness when the
            // setting is absent. The volume baseline comes from the music stream, which the move
            // branch also writes.
            activity.startVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else if (actionMask == 1) {
            // Lift hides the indicators only; the levels already written stay as they are.
            activity.volumeLayout.setVisibility(View.GONE);
            activity.brightnessLayout.setVisibility(View.GONE);
            activity.volumePanel.setVisibility(View.GONE);
            activity.brightnessPanel.setVisibility(View.GONE);
        } else if (actionMask == 2) {
            // Offset from touch-down, rounded up to whole pixels. A positive deltaY means the
            // finger moved down.
            activity.deltaX = (long) Math.ceil(event.getX() - activity.startX);
            activity.deltaY = (long) Math.ceil(event.getY() - activity.startY);
            touchX = event.getX();
            touchY = event.getY();
            int historySize = event.getHistorySize();
            // The walk starts at the current point, so the first step runs from it to the oldest
            // batched point and the last step (below) from the newest batched point back to it.
            // With no history both are zero and moveDistance is 0.
            historicalX = touchX;
            historicalY = touchY;
            int i = 0;
            // sum the path length over the batched history points
            while (i < historySize) {
                // Only the first pointer's history is read.
                float historicalX2 = event.getHistoricalX(0, i);
                float historicalY2 = event.getHistoricalY(0, i);
                float stepX = historicalX2 - historicalX;
                float stepY = historicalY2 - historicalY;
                touchMovePathLength = (float)(Math.sqrt(stepY * stepY + stepX * stepX) + touchMovePathLength);
                i++;
                historicalX = historicalX2;
                historicalY = historicalY2;
            }
            dx = event.getX(0) - historicalX;
            dy = event.getY(0) - historicalY;
            // moveDistance is a path length and is never negative, so the seek direction comes
            // from the position comparisons below.
            activity.moveDistance = (float)(Math.sqrt(dy * dy + dx * dx) + touchMovePathLength);
            try {
                if (activity.seekGestureEnabled) {
                    // Oldest batched point of this move. Without history this throws, and the
                    // catch below skips seeking for this event.
                    float firstTouchX = event.getHistoricalX(0, 0);
                    float firstTouchY = event.getHistoricalY(0, 0);
                    float moveDistance = activity.moveDistance;
                    float seekAmount;
                    if ("X" == "Y" && touchX == firstTouchX) {
                        seekAmount = moveDistance / 300.0f;
                        if (touchY < firstTouchY) {
                            activity.seek(seekAmount);
                        } else {
                            activity.seek(-seekAmount);
                        }
                    } else if (touchY == firstTouchY) {
                        seekAmount = moveDistance / 200.0f;
                        if (touchX > firstTouchX) {
                            activity.seek(seekAmount);
                        } else {
                            activity.seek(-seekAmount);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                // the event carries no history
            }
            // A level gesture needs more than 100 px of vertical offset, and more vertical than
            // horizontal offset. For example, deltaY -150 with deltaX 40 qualifies; deltaY 90
            // never does.
            if (Math.abs(activity.deltaY) > 100L && Math.abs(activity.deltaY) > Math.abs(activity.deltaX)) {
                // Below API 23 this whole level-gesture block is skipped.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Writing system brightness needs the write-settings permission; without it
                    // the settings screen for this package is opened (request 111) on each
                    // qualifying move on the left side. Volume needs no permission.
                    if (activity.isLeftSide && !Settings.System.canWrite(activity.getApplicationContext())) {
                        if ((Build.VERSION.SDK_INT >= 23)) {
                            if (Settings.System.canWrite(activity)) {
                                Toast.makeText(activity, "Granted", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivityForResult(intent, 111);
                            }
                        }
                    } else if (activity.gesturesEnabled) {
                        if (activity.isLeftSide) {
                            activity.contentResolver = activity.getContentResolver();
                            activity.playerWindow = activity.getWindow();
                            try {
                                // 0 selects manual brightness mode, so the level written below is
                                // not replaced by automatic adjustment.
                                Settings.System.putInt(activity.contentResolver, "screen_brightness_mode", 0);
                                // This read refreshes activity.brightness, the fallback used at
                                // the next touch-down. A missing setting only prints the stack
                                // trace.
                                activity.brightness = Settings.System.getInt(activity.contentResolver, "screen_brightness");
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Dragging down lowers the touch-down level by 1 per 100 px; e.g. 125
                            // with deltaY 200 gives 123, clamped to 1..250, shown as
                            // ceil(123 / 250 * 100) = 50%.
                            int newBrightness = (int)((double)activity.startBrightness - (double)activity.deltaY * 0.01);

                            if (newBrightness > 250) {
                                newBrightness = 250;
                            } else if (newBrightness < 1) {
                                newBrightness = 1;
                            }
                            double newBrightnessPercentage2 = Math.ceil((double)newBrightness / 250.0 * 100.0);
                            activity.brightnessLayout.setVisibility(View.VISIBLE);
                            activity.brightnessPanel.setVisibility(View.VISIBLE);
                            activity.brightnessProgress.setProgress((int)newBrightnessPercentage2);
                            // Icon bands: below 30 low, between 30 and 80 medium, above 80 full.
                            // At exactly 30 or 80 no branch runs and the icon keeps its previous
                            // image.
                            if (newBrightnessPercentage2 < 30.0) {
                                activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_low);
                            } else if (newBrightnessPercentage2 > 30.0 && newBrightnessPercentage2 < 80.0) {
                                activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_medium);
                            } else if (newBrightnessPercentage2 > 80.0) {
                                activity.brightnessIcon.setImageResource(R.drawable.ic_brightness);
                            }
                            activity.brightnessText.setText(" " + (int)newBrightnessPercentage2 + "%");
                            // Both the system setting and this window's brightness are set. The
                            // window takes a 0..1 fraction of 255, e.g. 123 gives about 0.48.
                            Settings.System.putInt(activity.contentResolver, "screen_brightness", newBrightness);
                            WindowManager.LayoutParams layoutpara = activity.playerWindow.getAttributes();
                            layoutpara.screenBrightness = (float)newBrightness / 255.0f;
                            activity.playerWindow.setAttributes(layoutpara);
                        } else if (activity.isRightSide) {
                            activity.volumePanel.setVisibility(View.VISIBLE);
                            activity.currentVolume = activity.audioManager.getStreamVolume(3);
                            double maxvoume = activity.audioManager.getStreamMaxVolume(3);
                            // Volume rises as the finger moves up. The per-pixel step is max
                            // volume / (2 × screenHeight − 0.5), and the product is truncated to
                            // int before subtracting. For example, max 15, height 1000 and deltaY
                            // -800 give (int)(15 / 1999.5 × -800) = -6, so a start of 5 becomes
                            // 11.
                            double newVolume = (double)(activity.startVolume - (int)(maxvoume / (double)(activity.screenHeight * 2 - 0.5) * (double)activity.deltaY));
                            // Clamped to the maximum here and to 0 below; any level under 1
                            // becomes 0.
                            if (newVolume > maxvoume) {
                                newVolume = maxvoume;
                            }
                            int volumeLevel = (int)newVolume;
                            //Volume
                            if (volumeLevel < 1) {
                                volumeLevel = 0;
                            }
                            // FLAG_REMOVE_SOUND_AND_VIBRATE stops the change from playing a sound
                            // or vibrating.
                            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                            // The percentage rounds up, e.g. 11 of 15 gives ceil(73.3) = 74. A
                            // level of 0 shows "Off" with the muted icon.
                            double newperc1 = Math.ceil(volumeLevel / maxvoume * 100.0);
                            int volumePercentage = (int)newperc1;
                            activity.volumeText.setText(" " + volumePercentage + "%");
                            if (newperc1 < 1.0) {
                                activity.volumeIcon.setImageResource(R.drawable.ic_volume_off);
                                activity.volumeText.setVisibility(View.VISIBLE);
                                activity.volumeText.setText("Off");
                            } else if (newperc1 >= 1.0) {
                                activity.volumeIcon.setImageResource(R.drawable.ic_volume_up);
                                activity.volumeText.setVisibility(View.VISIBLE);
                            }
                            activity.volumeLayout.setVisibility(0);
                            activity.volumeProgress.setProgress(volumePercentage);
                        }
                    }
                }
            }
        }
        // Each event, whatever its action, reaches the pinch detector first. The GestureDetector's
        // result is then returned, so it decides whether the view's own touch handling also runs.
        activity.scaleGestureDetector.onTouchEvent(event);
        return onGestureTouch(view, event);
    }
}
