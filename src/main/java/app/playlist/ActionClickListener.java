/*
 * Routes the toolbar clicks of a PlaylistVideoDialog to one of five actions, picked by the int
 * given to the constructor. Search and cancel-search swap which of the dialog's title and search
 * bars is visible. Cancelling also restores the unfiltered list from the dialog's videos.
 */
package app.playlist;

import android.util.Log;
import android.view.View;

import app.common.DeleteAllListener;
import app.seek.AppCallbacks;

// Action click listener - handles toolbar buttons
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
        public final PlaylistVideoDialog dialog;

    public ActionClickListener(PlaylistVideoDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
        
        @Override
        public void onClick(View v) {
            // Values 0 to 3 have fixed handlers. Any other value, such as the 4 given to the
            // search icon, opens search.
            switch (action) {
                case 0: // cancelSearch
                cancelSearch(dialog);
                    break;
                case 1: // back
                    dialog.dismiss();
                    break;
                case 2: // addVideo
                    dialog.showAddToPlaylistDialog();
                    Log.e("MusicPlaylistDialogFragment", "onClick: ");
                    break;
                case 3: // sort
                showSortOptions(dialog);
                    break;
                default: // search
                showSearch(dialog);
                    break;
            }
        }

    /**
     * Hides the title bar, shows the search bar and expands the SearchView with focus, so typing
     * goes straight to the PlaylistSearchListener the dialog attached to it.
     */
    private  void showSearch(final PlaylistVideoDialog dialog) {
        dialog.searchLayout.setVisibility(View.VISIBLE);
        dialog.titleLayout.setVisibility(View.INVISIBLE);
        dialog.searchView.setFocusable(true);
        dialog.searchView.setIconified(false);
        dialog.searchView.requestFocusFromTouch();
    }

    private  void showSortOptions(final PlaylistVideoDialog dialog) {
        DeleteAllListener.getInstance().showSortOptions(dialog.context, new AppCallbacks(this,19));
    }

    /**
     * Undoes showSearch and gives the adapter the unfiltered dialog.videos, dropping any query
     * filter. The adapter is null until the dialog's onCreateView has run, hence the check.
     */
    private  void cancelSearch(final PlaylistVideoDialog dialog) {
        dialog.searchLayout.setVisibility(View.INVISIBLE);
        dialog.titleLayout.setVisibility(View.VISIBLE);
        if (dialog.adapter != null) dialog.adapter.updateSongs(dialog.videos);
    }
}
