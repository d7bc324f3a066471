package app.playlist;

import java.util.ArrayList;

import app.common.AdSettings2;
import app.media.DispatchHelper;
import app.files.FileActions;
import app.model.MediaItem;

// Search listener - handles query changes and activity results
public final class PlaylistSearchListener implements g.b_2, o.a3_2 {
    public final PlaylistVideoDialog fragment;

    public PlaylistSearchListener(PlaylistVideoDialog fragment) {
        this.fragment = fragment;
    }

    // Query text changed: filter the list
    @Override
    public final void c(String q) {
        PlaylistVideoDialog f = this.fragment;
        // The filter always starts from the full f.videos list, so each query narrows from
        // everything rather than from the last result.
        ArrayList<MediaItem> filtered = AdSettings2.filterVideos(q, f.videos);
        if (f.adapter != null) f.adapter.updateSongs(filtered);
    }

    // Activity result: on RESULT_OK drop the selected item
    @Override
    public final void d(Object result) {
        g.a_2 r = (g.a_2) result;
        PlaylistVideoDialog f = this.fragment;
        if (r.w != -1) return;
        // The range check keeps the default -1 or a stale position from reaching removeSong.
        if (f.selectedPosition >= 0 && f.selectedPosition < f.adapter.getItemCount()) {
            f.adapter.removeSong(f.selectedPosition);
        }
        // Track removal and unfavouriting still run when the position was out of range.
        if (f.selectedVideo != null) {
            DispatchHelper.getInstance().removeTrack(f.selectedVideo.id);
            FileActions.setFavorite(f.context, f.selectedVideo.id, false);
        }
    }

    // Clear the search focus
    @Override
    public final void e() {
        this.fragment.searchView.clearFocus();
    }
}
