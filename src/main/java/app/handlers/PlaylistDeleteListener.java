package app.handlers;

import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import java.util.ArrayList;

import app.graphics.ItemCallback;
import app.files.FileActions;
import app.media.DatabaseManager;
import app.compat.AdSettings2;

/**
 * Filters playlist search results and completes a delete once the user approves it.
 */
public final class PlaylistDeleteListener implements ItemCallback, g.b_2 {
    public final VideoPlayListActivity activity;

    public PlaylistDeleteListener(VideoPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryChanged(String str) {
        VideoPlayListActivity activity = this.activity;
        // Each query filters the full videoList, never the current adapter items, so narrowing and
        // widening a query both work.
        ArrayList filter = AdSettings2.filter(str, activity.videoList);
        activity.adapter.setItems(filter);
    }

    @Override
    public final void d(Object obj) {
        g.a_2 activityResultData = (g.a_2) obj;
        VideoPlayListActivity activity = this.activity;
        activity.getClass();
        // -1 is the OK result code
        if (activityResultData.w == -1) {
            int i = activity.selectedIndex;
            // Removing the row depends on the index, but the database and file deletion below
            // depend only on selectedVideo. Either can happen without the other.
            if (i >= 0 && i < activity.adapter.getItemCount()) {
                activity.adapter.removeItem(activity.selectedIndex);
            }
            if (activity.selectedVideo != null) {
                DatabaseManager.getInstance().deleteVideo(activity.selectedVideo.path);
                FileActions.deleteFile(activity.activityContext, activity.selectedVideo.path, false);
            }
        }
    }

    @Override
    public final void clearSearchFocus() {
        this.activity.searchView.clearFocus();
    }
}
