/*
 * Keeps the video player screen's title in step with the player and reports playback errors. When
 * the player moves to another item, by transition or position jump, the current index is read from
 * the player and, if it differs from the activity's currentIndex, stored there and the title set
 * from the matching entry of the static mediaItems list. Errors appear as a short toast.
 */
package app.handlers;

import android.widget.Toast;

import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import java.util.List;

import yb.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Player event listener. Only onMediaItemTransition, onPositionDiscontinuity and onPlayerError have
 * bodies; every other method is a no-op.
 */
public final class VideoPlayerEventListener implements Player.Listener {
    /**
     * Shared with the activity; the listener reads its player and writes its currentIndex and
     * titleText.
     */
    public final VideoPlayerActivity activity;

    public VideoPlayerEventListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    public final void A(List list) {
    }

    @Override
    public final void onMediaItemTransition(com.google.android.exoplayer2.MediaItem item, int reason) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // The item and reason arguments go unused; mediaItems must follow the player's item order,
        // since the index is used on it directly, so index 2 shows the title of mediaItems entry
        // 2.
        int x = videoPlayerActivity.player.getCurrentMediaItemIndex();
        // Comparing first skips resetting the title when the index has not changed, such as when
        // the same item repeats.
        if (x != videoPlayerActivity.currentIndex) {
            videoPlayerActivity.currentIndex = x;
            videoPlayerActivity.titleText.setText(((MediaItem) VideoPlayerActivity.mediaItems.get(x)).getTitle());
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Same index sync as onMediaItemTransition, so the title also follows changes reported
        // through this callback.
        VideoPlayerActivity videoPlayerActivity = this.activity;
        int x = videoPlayerActivity.player.getCurrentMediaItemIndex();
        if (x != videoPlayerActivity.currentIndex) {
            videoPlayerActivity.currentIndex = x;
            videoPlayerActivity.titleText.setText(((MediaItem) VideoPlayerActivity.mediaItems.get(x)).getTitle());
        }
    }

    public final void D(PlaybackParameters value) {
    }

    public final void F(MediaMetadata value) {
    }

    public final void G(Timeline value) {
    }

    public final void H(PlaybackException error) {
    }

    public final void I(Player.Events value) {
    }

    public final void J(int i, int j) {
    }

    public final void L(DeviceInfo value) {
    }

    public final void M() {
    }

    public final void O(CueGroup value) {
    }

    public final void P(int i, Player.PositionInfo oldValue, Player.PositionInfo newValue) {
    }

    public final void R(boolean flag) {
    }

    public final void a(int i) {
    }

    public final void b(boolean flag) {
    }

    public final void c() {
    }

    public final void d(int i, boolean flag) {
    }

    public final void e(float f) {
    }

    public final void f(int i) {
    }

    public final void g(Metadata value) {
    }

    public final void i(VideoSize value) {
    }

    public final void j(Player.Commands value) {
    }

    public final void k(boolean flag) {
    }

    public final void o(int i, boolean flag) {
    }

    public final void p(TrackSelectionParameters value) {
    }

    public final void q(int i) {
    }

    public final void s() {
    }

    public final void v(int i) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // The error's string form is appended straight to the message; length 0 is a short toast.
        Toast.makeText(this.activity, "Video Playing Error" + error, 0).show();
    }

    public final void x() {
    }

    public final void y(boolean flag) {
    }
}
