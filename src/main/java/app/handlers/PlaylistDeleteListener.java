/*
 * Serves the playlist screen as its search-query listener and as a result callback. Typing
 * replaces the adapter items with what AdSettings2.filter returns for the query and videoList; an
 * OK result removes the selected row, then the matching database record and file.
 */
package app.handlers;

import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import app.files.FileActions;
import app.media.DatabaseManager;
import settings.AdSettings2;

public final class PlaylistDeleteListener implements SearchView.OnQueryTextListener, ActivityResultCallback {
    public final VideoPlayListActivity activity;

    public PlaylistDeleteListener(VideoPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        VideoPlayListActivity activity = this.activity;
        ArrayList filter = AdSettings2.filter(str, activity.videoList);
        activity.adapter.setItems(filter);
        // Returning true marks the change as handled here.
        return true;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResultData = (ActivityResult) obj;
        VideoPlayListActivity activity = this.activity;
        activity.getClass();
        // -1 is the OK result code
        if (activityResultData.getResultCode() == -1) {
            int i = activity.selectedIndex;
            // The bounds check skips row removal when selectedIndex is -1 or past the end, but the
            // database and file removal still run whenever selectedVideo is set.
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
    public final boolean onQueryTextSubmit(String query) {
        this.activity.searchView.clearFocus();
        // True tells the SearchView the submit was handled, so it takes no default action.
        return true;
    }
}
