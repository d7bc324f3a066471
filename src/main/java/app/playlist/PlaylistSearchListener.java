package app.playlist;

import android.app.Activity;

import java.util.ArrayList;

import settings.AdSettings2;
import app.media.DispatchHelper;
import app.files.FileActions;
import xb.MediaItem;

// Search listener - handles query changes and activity results
public final class PlaylistSearchListener implements androidx.activity.result.ActivityResultCallback, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    public final PlaylistVideoDialog fragment;

    public PlaylistSearchListener(PlaylistVideoDialog fragment) {
        this.fragment = fragment;
    }

    // Query text changed: filter the list
    @Override
    public final boolean onQueryTextChange(String query) {
        PlaylistVideoDialog f = this.fragment;
        // The filter always starts from the full f.videos list, so each query narrows from
        // everything rather than from the last result.
        ArrayList<MediaItem> filtered = AdSettings2.filterVideos(query, f.videos);
        if (f.adapter != null) f.adapter.updateSongs(filtered);
        return true;
    }

    // Activity result: on RESULT_OK drop the selected item
    @Override
    public final void onActivityResult(Object result) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        PlaylistVideoDialog f = this.fragment;
        if (activityResult.getResultCode() != Activity.RESULT_OK) return;
        // The range check keeps the default -1 or a stale position from reaching removeSong.
        if (f.selectedPosition >= 0 && f.selectedPosition < f.adapter.getItemCount()) {
            f.adapter.removeSong(f.selectedPosition);
        }
        // Track removal and unfavouriting still run when the position was out of range. The
        // unfiltered list drops it too, so a search or cancel does not bring it back.
        if (f.selectedVideo != null) {
            f.videos.remove(f.selectedVideo);
            DispatchHelper.getInstance().removeTrack(f.selectedVideo.id);
            FileActions.setFavorite(f.context, f.selectedVideo.id, false);
        }
    }

    // Clear the search focus
    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.fragment.searchView.clearFocus();
        return true;
    }
}
