/*
 * Gathers several MusicPlaylistActivity callbacks in one object: playlist selection, search text,
 * dialog dismissal and an activity result. Each reads or writes the activity's shared fields:
 * items, contentAdapter, selectedIndex, selectedTrack and presenter.
 */
package app.handlers;

import android.app.Activity;

import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import java.util.ArrayList;

import settings.AdSettings2;
import app.ui.videos.DismissListener;
import app.files.FileActions;
import androidx.appcompat.widget.SearchView;
import app.media.DispatchHelper;
import xb.MediaItem;
import app.playlist.PlaylistSelectionCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class MusicPlaylistCallbacks implements
        ActivityResultCallback,
        PlaylistSelectionCallback,
        SearchView.OnQueryTextListener,
        DismissListener {

    public final MusicPlaylistActivity activity;

    public MusicPlaylistCallbacks(MusicPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshPlaylist() {
        if (activity.presenter != null && activity.type == 1) {
            activity.presenter.loadWithItem(activity.playlist);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters the full items list on each change, so a shorter or empty query widens the
        // result again; returning true marks the event handled.
        ArrayList<MediaItem> filtered = AdSettings2.filterByQuery(query, activity.items);
        if (activity.contentAdapter != null) {
            activity.contentAdapter.updateSongs(filtered);
        }
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.contentAdapter.getItemCount()) {
                activity.contentAdapter.removeSong(activity.selectedIndex);
            }
            if (activity.selectedTrack != null) {
                DispatchHelper.getInstance().removeTrack(activity.selectedTrack.id);
                FileActions.removeEntry(activity.activityInstance, activity.selectedTrack.id, false);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happened in onQueryTextChange, so submit only takes focus off the
        // field.
        activity.searchView.clearFocus();
        return true;
    }

    @Override
    public void onDismiss() {
        if (activity.presenter != null) {
            activity.presenter.loadWithItem(activity.playlist);
        }
    }
}
