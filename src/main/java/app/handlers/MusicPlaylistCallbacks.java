package app.handlers;

import android.app.Activity;

import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import java.util.ArrayList;

import app.common.AdSettings2;
import app.dialog.DismissCallback;
import app.files.FileActions;
import app.graphics.ItemCallback;
import app.media.DispatchHelper;
import app.music.model.MediaItem;
import app.playlist.PlaylistSelectionCallback;
import app.result.ActivityResultData;
import app.result.DialogListener;

/**
 * A single object acts as the dialog result, playlist selection, item and dismiss callback for one
 * MusicPlaylistActivity.
 */
public final class MusicPlaylistCallbacks implements
        DialogListener,
        PlaylistSelectionCallback,
        ItemCallback,
        DismissCallback {

    public final MusicPlaylistActivity activity;

    public MusicPlaylistCallbacks(MusicPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshPlaylist() {
        // Only type 1 screens reload the playlist here. Other types keep their current list.
        if (activity.presenter != null && activity.type == 1) {
            activity.presenter.loadWithItem(activity.playlist);
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // Filtering always starts from the full items list, so each new query replaces the
        // previous filter rather than narrowing it.
        ArrayList<MediaItem> filtered = AdSettings2.filterByQuery(query, activity.items);
        if (activity.contentAdapter != null) {
            activity.contentAdapter.updateSongs(filtered);
        }
    }

    @Override
    public void onResult(Object obj) {
        ActivityResultData result = (ActivityResultData) obj;
        if (result.resultCode == Activity.RESULT_OK) {
            // The adapter removal and the store removal are checked separately. The track is
            // dropped from DispatchHelper and FileActions even when the index check fails.
            if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.contentAdapter.a()) {
                activity.contentAdapter.removeSong(activity.selectedIndex);
            }
            if (activity.selectedTrack != null) {
                DispatchHelper.getInstance().removeTrack(activity.selectedTrack.id);
                FileActions.removeEntry(activity.activityInstance, activity.selectedTrack.id, false);
            }
        }
    }

    @Override
    public void clearSearchFocus() {
        activity.searchView.clearFocus();
    }

    @Override
    public void onDismiss() {
        if (activity.presenter != null) {
            activity.presenter.loadWithItem(activity.playlist);
        }
    }
}
