/*
 * Handles clicks on PlaylistVideoDialogFragment's toolbar, choosing the behaviour by an action
 * code fixed when the listener is built. Codes 0 and 3 dismiss the dialog, 1 opens the sort
 * dialog, 2 closes search, 4 opens search and 5 opens the add-video dialog. Any other code toggles
 * between list and grid view. Every branch works on the dialog's public fields.
 */
package app.ui.videos;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.DeleteAllListener;

import com.galrito.smartplayer.player.R;

public final class PlaylistDialogClickListener implements View.OnClickListener {

    public final PlaylistVideoDialogFragment dialog;
    public final int action;

	public PlaylistDialogClickListener(PlaylistVideoDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
        switch (action){
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // The sort dialog reports back to a new PlaylistDialogCallback, which sorts the
                // dialog's adapter.
                DeleteAllListener.getInstance().showSortDialog(dialog.context, new PlaylistDialogCallback(dialog));
                break;
            case 2:
                dialog.searchContainer.setVisibility(View.INVISIBLE);
                dialog.titleBar.setVisibility(View.VISIBLE);
                if(dialog.adapter != null){
                    // Restores the full, unfiltered list stored on the dialog, which undoes any
                    // search filter.
                    dialog.adapter.setVideos(dialog.videos);
                }
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.searchContainer.setVisibility(View.VISIBLE);
                dialog.titleBar.setVisibility(View.INVISIBLE);
                dialog.searchView.setFocusable(true);
                // setIconified(false) expands the search field, and requestFocusFromTouch gives it
                // focus so typing can start.
                dialog.searchView.setIconified(false);
                dialog.searchView.requestFocusFromTouch();
                break;
                case 5:
                    PlaylistRenameCallback createPlaylistListener =
                            new PlaylistRenameCallback(this.dialog);
                    // The add dialog gets a PlaylistRenameCallback, whose onDismiss reloads this
                    // playlist's videos. It is shown through the dialog's child fragment manager.
                    PlaylistVideosDialog playlistVideosDialog =
                            new PlaylistVideosDialog(this.dialog.sourceItem, createPlaylistListener);
                    playlistVideosDialog.show(this.dialog.getChildFragmentManager(), "dialog_playlist_add_video");
                    Log.e("MusicPlaylistDialogFragment", "onClick: ");
                    break;
            default:
                // Toggles between 1 (list) and 2 (two-column grid); any mode other than 1 switches
                // to list. The icon, the adapter mode and the layout manager change together so
                // they stay in step.
                if(dialog.viewMode == 1){
                    dialog.viewMode = 2;
                    dialog.viewModeButton.setImageResource(R.drawable.ic_grid_view);
                    dialog.adapter.setViewMode(2);
                    dialog.recyclerView.setLayoutManager(new GridLayoutManager(dialog.getActivity(), 2));
                }else {
                    dialog.viewMode = 1;
                    dialog.viewModeButton.setImageResource(R.drawable.ic_list_view);
                    dialog.adapter.setViewMode(1);
                    dialog.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getActivity()));
                }
                break;
        }
	}
}
