/*
 * Opens MusicPlaylistActivity for the tapped row of the playlists list once an interstitial has
 * closed, telling it through the type extra whether to show the favourites or a stored playlist.
 */
package app.action;

import android.content.Intent;
import android.view.View;

import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import java.io.Serializable;

import app.ads.AdClosedListener;
import app.playlist.PlaylistFragment;
import app.base.RecyclerParent;

/**
 * Opens a tapped row of the music playlists tab after the interstitial: row 0 the favourites,
 * any other row that playlist.
 */
public final class PlaylistItemAction implements AdClosedListener {
    public final PlaylistFragment fragment;
    public final RecyclerParent adapter;
    public final View view;
    public final int position;

    public PlaylistItemAction(PlaylistFragment fragment, RecyclerParent adapter, View view, int position) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        // Dropped when the fragment has no activity, since there is no context for the Intent and
        // startActivity would throw.
        if (fragment.getActivity() == null) return;
        Intent intent = new Intent(fragment.getActivity(), MusicPlaylistActivity.class);
        if (position == 0) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
            // getItem returns null for an out-of-range position, so the extra is then null.
            intent.putExtra("music_playlist", (Serializable) adapter.getItem(position));
        }
        fragment.startActivity(intent);
    }
}
