/*
 * Handles two playlist-screen clicks. Code 0 hides search and shows the unfiltered items again;
 * any other code opens PlaylistAddDialog for the current playlist with a MusicPlaylistCallbacks
 * bound to this activity.
 */
package app.handlers;

import android.view.View;

import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import androidx.fragment.app.FragmentManager;
import app.playlist.PlaylistAddDialog;

public final class MusicPlaylistAddClickListener implements View.OnClickListener {

    public final int action;
    public final MusicPlaylistActivity activity;

    public MusicPlaylistAddClickListener(MusicPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.searchViewLayout.setVisibility(View.INVISIBLE);
                activity.titleLayout.setVisibility(View.VISIBLE);
                if (activity.contentAdapter != null) {
                    // Passing the full items list drops whatever filter onQueryTextChange applied.
                    activity.contentAdapter.updateSongs(activity.items);
                }
                break;

            default:
                // MusicPlaylistCallbacks is a PlaylistSelectionCallback and DismissListener whose
                // refreshPlaylist and onDismiss reload the playlist through the activity's
                // presenter.
                androidx.fragment.app.DialogFragment dialog = new PlaylistAddDialog(activity.playlist, new MusicPlaylistCallbacks(activity));
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager.beginTransaction(), "dialog_playlist_add_music");
                break;
        }
    }
}
