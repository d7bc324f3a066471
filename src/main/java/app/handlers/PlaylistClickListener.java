/*
 * Routes taps from the playlist screen's buttons to that activity, the action number fixed at
 * construction choosing the behaviour. Actions open the add-video dialog, show or hide the search
 * bar, switch between list and grid layouts, close the screen, or call show on the
 * DeleteAllListener instance. Search state is split with the query listener: filtering replaces
 * the adapter items, and closing search puts the full videoList back.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import app.ui.videos.PlaylistVideosDialog;
import app.common.ActionFactory;
import app.common.DeleteAllListener;
import app.music.ui.VideoListAdapter;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayListActivity activity;

    public PlaylistClickListener(VideoPlayListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VideoPlayListActivity activity = this.activity;
        switch (action) {
            // Actions 0 and 2 both close the screen.
            case 0:
                activity.finish();
                return;
            case 1:
                activity.getClass();
                // The dialog gets the playlist and an ActionFactory built with the activity and 4,
                // and is shown under the fragment tag dialog_playlist_add_video.
                new PlaylistVideosDialog(activity.playlist, new ActionFactory(activity, 4)).show(activity.getSupportFragmentManager(), "dialog_playlist_add_video");
                return;
            case 2:
                activity.finish();
                return;
            case 3:
                // 0 is VISIBLE and 8 is GONE, so the search bar takes the title's place;
                // un-iconifying and requesting focus expand the field ready for input.
                activity.searchViewContainer.setVisibility(0);
                activity.titleContainer.setVisibility(8);
                activity.searchView.setFocusable(true);
                activity.searchView.setIconified(false);
                activity.searchView.requestFocusFromTouch();
                return;
            case 4:
                // Toggle between list (1) and grid (2) layout
                if (activity.layoutMode == 1) {
                    activity.layoutMode = 2;
                    activity.viewModeIcon.setImageResource(R.drawable.ic_grid_view);
                    // Grid mode uses two columns; the adapter is told the new mode afterwards so
                    // its rows match the layout manager.
                    activity.videoRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                } else {
                    activity.layoutMode = 1;
                    activity.viewModeIcon.setImageResource(R.drawable.ic_list_view);
                    activity.videoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                }
                activity.adapter.setLayoutMode(activity.layoutMode);
                return;
            case 5:
                // 4 is INVISIBLE, so the search bar keeps its space while the title returns.
                activity.searchViewContainer.setVisibility(4);
                activity.titleContainer.setVisibility(0);
                VideoListAdapter videoListAdapter = activity.adapter;
                if (videoListAdapter != null) {
                    // Restores the unfiltered list left by any search; with no adapter there is
                    // nothing to reset.
                    videoListAdapter.setItems(activity.videoList);
                    return;
                }
                return;
            default:
                activity.getClass();
                DeleteAllListener.getInstance().show(activity.activityContext, new DeleteAllListener(activity, 9));
                return;
        }
    }
}
