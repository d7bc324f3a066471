/*
 * Built once per create request. kind is stored but onResult never reads it.
 */
package callbacks;

import android.widget.Toast;

import com.galrito.smartplayer.player.R;

import app.music.DelayedQueryThree;
import app.playlist.PlaylistFragment;
import xb.FolderEntry;

/**
 * Outcome of creating a music playlist (kind 8): reload the list, or say the name is taken.
 */
public final class ResultTask {
    public final int kind;
    public final DelayedQueryThree presenter;
    public final FolderEntry playlist;

    public ResultTask(DelayedQueryThree presenter, FolderEntry playlist, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.playlist = playlist;
    }

    public void onResult(boolean ok) {
        if (ok) {
            presenter.load();
        } else if (presenter.view != null) {
            // Reached only while the presenter still has a view, which must then be a music
            // PlaylistFragment to supply the context.
            Toast.makeText(((PlaylistFragment) presenter.view).context, R.string.playlist_exists, Toast.LENGTH_SHORT).show();
        }
    }
}
