/*
 * Runnable that redraws one row of a list after a rename. kind picks the class that target is cast
 * to and the adapter field that is read; that adapter then redraws only the row at position.
 */
package app.runnables;

import androidx.recyclerview.widget.RecyclerView;

import app.playlist.MusicAlbumDialog;
import app.playlist.PlaylistVideoDialog;
import app.ui.videos.PlaylistVideoDialogFragment;
import app.ui.videos.SearchFragment;
import app.ui.videos.VideoAllFragment;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

/**
 * Redraws one row of the target's list after a rename; kind names the target's class.
 */
public final class UiActionRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public UiActionRunnable(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Object adapter;
        switch (kind) {
            case 3:
                // Kind 3 serves two classes, told apart by instanceof; any target that is not a
                // VideoAllFragment must be a MusicAlbumActivity.
                adapter = target instanceof VideoAllFragment ? ((VideoAllFragment) target).adapter
                        : ((MusicAlbumActivity) target).contentAdapter;
                break;
            case 4:
                adapter = ((MusicPlaylistActivity) target).contentAdapter;
                break;
            case 5:
                adapter = ((VideoPlayListActivity) target).adapter;
                break;
            case 6:
                adapter = ((MusicAlbumDialog) target).adapter;
                break;
            case 7:
                adapter = ((PlaylistVideoDialog) target).adapter;
                break;
            case 8:
                adapter = ((SearchFragment) target).resultAdapter;
                break;
            // Kinds 0 to 2 and anything above 8 land here. A target whose class does not match its
            // kind throws ClassCastException.
            default:
                adapter = ((PlaylistVideoDialogFragment) target).adapter;
        }
        // A null adapter, such as one the screen has not built yet, leaves nothing to redraw.
        if (adapter != null) {
            ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
        }
    }
}
