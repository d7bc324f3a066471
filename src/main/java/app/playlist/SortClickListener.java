/*
 * Handles two header buttons of a PlaylistFragment. Action 0 toggles the playlist grid between one
 * and three columns, and any other action opens a dialog for creating a playlist. The new view
 * mode is stored on the fragment and copied into the static FolderEntry.viewMode.
 */
package app.playlist;

import app.seek.AppCallbacks;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galrito.smartplayer.player.R;

import app.widgets.AdsLoader;
import xb.FolderEntry;

public final class SortClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistFragment fragment;

    public SortClickListener(PlaylistFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // switchViewMode
            switchViewMode(fragment);
                break;
            default: // createNewPlaylist
            createNewPlaylist(fragment);
                break;
        }
    }

    private  void switchViewMode(final PlaylistFragment fragment) {
        GridLayoutManager layoutManager = fragment.layoutManager;
        if (layoutManager != null) {
            // From mode 1 the grid goes to 3 columns and mode 2. From any other mode it goes back
            // to 1 column and mode 1. With no layout manager nothing changes, not even the stored
            // mode.
            if (fragment.viewMode == 1) {
                layoutManager.setSpanCount(3);
                fragment.viewModeButton.setImageResource(R.drawable.ic_grid_view);
                fragment.viewMode = 2;
            } else {
                layoutManager.setSpanCount(1);
                fragment.viewModeButton.setImageResource(R.drawable.ic_list_view);
                fragment.viewMode = 1;
            }
            FolderEntry.viewMode = fragment.viewMode;
            // The playlist adapter is optional and is skipped when null.
            if (fragment.playlistAdapter != null) fragment.playlistAdapter.refresh();
        }
    }

    private  void createNewPlaylist(final PlaylistFragment fragment) {
        // The dialog's callback is bound to the fragment. Its title takes the create-new-playlist
        // string and the app colour, and the dialog is shown at once.
        AdsLoader loader = new AdsLoader(fragment.context, new AppCallbacks(fragment,20), "");
        loader.setTitle(R.string.create_new_playlist, fragment.getActivity().getResources().getColor(R.color.app_color));
        ((Dialog) loader.dialog).show();
    }
}
