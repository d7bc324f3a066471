/*
 * Starts the video player on one history row after an interstitial, handing the player the whole
 * history as its queue.
 */
package actions;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.ads.AdClosedListener;
import app.data.model.MediaFile;
import app.music.ui.HistoryAdapter;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

/**
 * Replays a video of the history once the interstitial before it has closed (kind 3).
 */
public final class PendingClickAction implements AdClosedListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final View view;
    public final int kind;

    public PendingClickAction(HistoryAdapter adapter, int position, View view, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAdClosed() {
        // Builds the queue in adapter order, so position indexes the same video in it; every entry
        // must be a MediaFile or the cast throws.
        ArrayList videos = new ArrayList();
        for (Object entry : adapter.items) {
            videos.add(((MediaFile) entry).video);
        }
        // Set before the start so the player finds the queue already in place.
        VideoPlayerActivity.videoList = videos;
        Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
        intent.putExtra("EXTRA_VIDEO_NUMBER", position);
        intent.putExtra("path", ((MediaFile) adapter.items.get(position)).video.getPath());
        // Needed because adapter.context need not be an Activity, and starting an activity from
        // any other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
