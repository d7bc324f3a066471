/*
 * Connects the album screen's SearchView to its song adapter: each text change filters the full
 * track list afresh and replaces the adapter's songs.
 */
package app.handlers;

import androidx.appcompat.widget.SearchView;

import com.galrito.smartplayer.player.activities.MusicAlbumActivity;

import java.util.ArrayList;

import settings.AdSettings2;

/**
 * Filters the album's songs as the user types; each query starts from all of them.
 */
public final class MusicAlbumSearchListener implements SearchView.OnQueryTextListener {
    public final MusicAlbumActivity activity;

    public MusicAlbumSearchListener(MusicAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (activity.contentAdapter != null) {
            // A new copy of activity.tracks is handed over each time, so the filter never receives
            // the activity's own list. While there is no adapter yet, the text is ignored.
            activity.contentAdapter.updateSongs(AdSettings2.filterByQuery(query, new ArrayList(activity.tracks)));
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already follows every keystroke, so submitting only drops focus.
        activity.searchView.clearFocus();
        return true;
    }
}
