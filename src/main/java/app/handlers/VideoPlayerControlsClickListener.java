/*
 * Handles taps on the video player's control buttons, the action number fixed at construction
 * choosing the behaviour. Three actions set the player view's resize mode, resume playback and
 * swap the button's icon and listener; others open the options menu, hook up the speed button, or
 * share the current video through a chooser.
 */
package app.handlers;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

import yb.MediaItem;
import dialogs.DialogClickListener;
import app.util.ViewUtils;

public final class VideoPlayerControlsClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerControlsClickListener(VideoPlayerActivity videoPlayerActivity, int action) {
        this.action = action;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VideoPlayerActivity activity = this.activity;
        switch (action) {
            case 0:
                // Mode 3 is fill; the button then takes the listener held in fullscreenClick, so
                // each tap hands the next tap to another listener stored on the activity.
                activity.playerView.setResizeMode(3);
                activity.player.play();
                activity.fullscreenButton.setImageResource(R.drawable.fullscreen);
                activity.fullscreenButton.setOnClickListener(activity.fullscreenClick);
                return;
            case 1:
                // Mode 4 is zoom, filling the view and cropping to keep the aspect ratio.
                activity.playerView.setResizeMode(4);
                activity.player.play();
                activity.fullscreenButton.setImageResource(R.drawable.zoom);
                activity.fullscreenButton.setOnClickListener(activity.zoomClick);
                return;
            case 2:
                // Mode 0 is fit, scaling the video to fit inside the view.
                activity.playerView.setResizeMode(0);
                activity.player.play();
                activity.fullscreenButton.setImageResource(R.drawable.fit);
                activity.fullscreenButton.setOnClickListener(activity.fitClick);
                return;
            case 3:
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.setOnMenuItemClickListener(activity);
                popupMenu.inflate(R.menu.video_menu);
                popupMenu.show();
                return;
            case 4:
                // Nothing opens on this tap; the next tap on speedButton goes to the
                // DialogClickListener.
                activity.speedButton.setOnClickListener(new DialogClickListener(this, 9));
                return;
            default:
                // Ignore repeated share taps within one second
                if (SystemClock.elapsedRealtime() - activity.lastShareClickTime >= 1000) {
                    // Recorded before sharing, so a failed attempt still starts the window; a tap
                    // at 10000 ms blocks taps until 11000 ms.
                    activity.lastShareClickTime = SystemClock.elapsedRealtime();
                    ArrayList mediaItems = VideoPlayerActivity.mediaItems;
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("video/*");
                        // getUriForFile needs a FileProvider declared with this authority covering
                        // the file's folder, or it throws into the catch below.
                        String authority = activity.getPackageName() + ".provider";
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, authority, new File(((MediaItem) mediaItems.get(activity.currentItemIndex)).getFilePath())));
                        // Flag 1 grants the receiving app read access to the content URI.
                        intent.addFlags(1);
                        activity.startActivity(Intent.createChooser(intent, "Share via"));
                        return;
                    } catch (Exception e) {
                        // Any failure, including a currentItemIndex outside mediaItems, is logged
                        // and reported as a share_video_error event.
                        e.printStackTrace();
                        ViewUtils.logEvent(activity, "Log_error", "share_video_error");
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
