/*
 * Runnable that carries one pending change for a list row and applies it when run, with kind
 * choosing the change. Kind 0 passes the inverse of active to the music favorite setter, and any
 * value other than 0 or 1 does the same for videos. Kind 1 adds or removes the song's id in the
 * song adapter's selected playlist and saves that list. The adapter and item are cast to the types
 * each kind expects, so a kind paired with the wrong adapter throws ClassCastException.
 */
package app.music.ui;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

public final class DeferredAction implements Runnable {
    public final boolean active;
    public final RecyclerView.Adapter adapter;
    public final long id;
    public final Serializable item;
    public final int kind;

    public DeferredAction(RecyclerView.Adapter adapter, boolean active, Serializable item, long id, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.active = active;
        this.item = item;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoListAdapter videoAdapter = (VideoListAdapter) this.adapter;
                // active is the state before the change, so its negation is what gets handed on;
                // for example, active true passes false.
                boolean favorite = !this.active;
                videoAdapter.setMusicFavorite(favorite, (xb.MediaItem) this.item, this.id);
                return;

            case 1:
                SongListAdapter songAdapter = (SongListAdapter) this.adapter;
                xb.MediaItem mediaItem = (xb.MediaItem) this.item;
                xb.FolderEntry folderEntry = songAdapter.selection;
                List<Long> list = folderEntry.getItemIds();
                // The membership checks keep duplicate ids out and turn a repeated add or remove
                // into a no-op.
                if (this.active) {
                    if (!list.contains(mediaItem.id)) {
                        list.add(mediaItem.id);
                    }
                } else {
                    if (list.contains(mediaItem.id)) {
                        list.remove(mediaItem.id);
                    }
                }
                // The whole updated id list goes to the playlist DAO under folderEntry.id.
                MyDatabase.getDatabase(songAdapter.activity).getPlaylistDao().updatePlaylistSongs(folderEntry.id, list);
                return;

            default:
                VideoListAdapter videoAdapter2 = (VideoListAdapter) this.adapter;
                boolean favorite2 = !this.active;
                videoAdapter2.setVideoFavorite(favorite2, (yb.MediaItem) this.item, this.id);
                return;
        }
    }
}
