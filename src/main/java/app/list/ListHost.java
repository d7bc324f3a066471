/*
 * Builds a dialog holding a RecyclerView of playlists and keeps the dialog and its adapter as
 * fields. AddPlaylistAdapter gets the media id so it can mark rows, and ToggleSelectionListener
 * gets this host, the list, the id and the context to handle taps. When a callback is given,
 * closing the dialog asks it to refresh the playlist.
 */
package app.list;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.browse.AddPlaylistAdapter;
import app.dialog.ToggleSelectionListener;
import app.playlist.PlaylistSelectionCallback;
import com.galrito.smartplayer.player.R;

/**
 * The "add to playlists" dialog: every playlist with a check mark when it holds the item; a tap
 * toggles the membership. The caller shows the dialog.
 */
public final class ListHost {
    public final Object dialog;
    public final Object adapter;

    public ListHost(Context context, long mediaId, ArrayList playlists, PlaylistSelectionCallback callback) {
        Dialog shown = new Dialog(context, R.style.CustomDialog);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AddPlaylistAdapter playlistAdapter = new AddPlaylistAdapter(mediaId);
        playlistAdapter.setNewData(playlists);
        // This host is passed while its fields are still unset. They are assigned at the end of
        // the constructor, before the dialog can be shown or tapped.
        playlistAdapter.setOnItemClickListener(new ToggleSelectionListener(this, recyclerView, mediaId, context));
        recyclerView.setAdapter(playlistAdapter);
        shown.setContentView(recyclerView);
        // A null callback leaves the dialog with no dismiss listener.
        if (callback != null) {
            shown.setOnDismissListener(d -> callback.refreshPlaylist());
        }
        this.dialog = shown;
        this.adapter = playlistAdapter;
    }
}
