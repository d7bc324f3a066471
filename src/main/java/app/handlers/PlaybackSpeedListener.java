/*
 * Applies the speed picked in a radio group of speed buttons to the video player activity. The
 * checked button id maps to a fixed factor stored in the activity's playbackSpeed, then that value
 * is wrapped in PlaybackParameters, kept in speedParams and handed to the player so playback
 * changes at once. The two kinds differ only in how the activity is reached from the owner.
 */
package app.handlers;

import android.widget.RadioGroup;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import app.common.DeleteAllListener;
import com.google.android.exoplayer2.PlaybackParameters;

public final class PlaybackSpeedListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    /**
     * Cast on every callback, so it must match the kind given with it or the first check throws
     * ClassCastException.
     */
    public final Object owner;

    public PlaybackSpeedListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Kind 0 holds the activity inside a DeleteAllListener, otherwise the owner is the activity
        switch (this.kind) {
            case 0:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) ((DeleteAllListener) this.owner).activity;
                // An id outside the five buttons leaves playbackSpeed as it was, yet the lines
                // below still rebuild and reapply parameters from that old value.
                if (i == R.id.rb_025x) {
                    videoPlayerActivity.playbackSpeed = 0.25f;
                } else if (i == R.id.rb_05x) {
                    videoPlayerActivity.playbackSpeed = 0.5f;
                } else if (i == R.id.rb_1x) {
                    videoPlayerActivity.playbackSpeed = 1.0f;
                } else if (i == R.id.rb_15x) {
                    videoPlayerActivity.playbackSpeed = 1.5f;
                } else if (i == R.id.rb_2x) {
                    videoPlayerActivity.playbackSpeed = 2.0f;
                }
                DeleteAllListener deleteAllListener = (DeleteAllListener) this.owner;
                ((VideoPlayerActivity) deleteAllListener.activity).speedParams = new PlaybackParameters(((VideoPlayerActivity) deleteAllListener.activity).playbackSpeed);
                VideoPlayerActivity listenerActivity = (VideoPlayerActivity) deleteAllListener.activity;
                // The player must already exist on the activity; this call is what changes the
                // running speed.
                listenerActivity.player.setPlaybackParameters(listenerActivity.speedParams);
                return;
            default:
                VideoPlayerActivity ownerActivity = (VideoPlayerActivity) this.owner;
                if (i == R.id.rb_025x) {
                    ownerActivity.playbackSpeed = 0.25f;
                } else if (i == R.id.rb_05x) {
                    ownerActivity.playbackSpeed = 0.5f;
                } else if (i == R.id.rb_1x) {
                    ownerActivity.playbackSpeed = 1.0f;
                } else if (i == R.id.rb_15x) {
                    ownerActivity.playbackSpeed = 1.5f;
                } else if (i == R.id.rb_2x) {
                    ownerActivity.playbackSpeed = 2.0f;
                }
                VideoPlayerActivity targetActivity = (VideoPlayerActivity) this.owner;
                PlaybackParameters params = new PlaybackParameters(targetActivity.playbackSpeed);
                targetActivity.speedParams = params;
                targetActivity.player.setPlaybackParameters(params);
                return;
        }
    }
}
