/*
 * Checks the name typed for a new video playlist: a blank name shows a toast, and any other is
 * trimmed and passed to the fragment's PlaylistPresenter.createPlaylist.
 */
package app.ui.videos;

import android.text.TextUtils;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;

import app.dialog.OnStringSelectedListener;
import app.presenter.PlaylistPresenter;

/**
 * The name typed for a new video playlist.
 */
public final class CreatePlaylistListener implements OnStringSelectedListener {
    public final PlaylistFragment fragment;

    public CreatePlaylistListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringSelected(String name) {
        // The name is trimmed first, so a name of only spaces counts as empty too.
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(fragment.context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
        } else {
            ((PlaylistPresenter) fragment.presenter).createPlaylist(name.trim());
        }
    }
}
