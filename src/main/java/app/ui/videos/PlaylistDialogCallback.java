/*
 * Handles events for PlaylistVideoDialogFragment: search text, sort choices, a child dialog being
 * dismissed, and the result of a system request. Each handler acts directly on the dialog's public
 * fields. Search filters the dialog's stored videos list rather than the adapter's current items,
 * so each keystroke filters the full set again.
 */
package app.ui.videos;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.files.FileActions;
import app.ui.videos.DismissListener;
import app.dialog.SortChangeListener;
import settings.AdSettings2;
import app.media.DatabaseManager;
import yb.MediaItem;
import app.presenter.PlaylistVideoPresenter;

public final class PlaylistDialogCallback implements ActivityResultCallback, SearchView.OnQueryTextListener,
        SortChangeListener, DismissListener {

    public final PlaylistVideoDialogFragment dialog;

    public PlaylistDialogCallback(PlaylistVideoDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * The list is reloaded only for a playlist source (sourceType 2); favorite and recently-added
     * lists are left as they are.
     */
    @Override
    public void onDismiss() {
        if (this.dialog.presenter != null && this.dialog.sourceType == 2) {
            ((PlaylistVideoPresenter)this.dialog.presenter).loadPlaylistVideos(this.dialog.sourceItem);
        }
    }

    @Override
    public void onSortChanged(int sortType, boolean order) {
        if(this.dialog.adapter != null){
            this.dialog.adapter.sort(sortType, order);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering always starts from dialog.videos, so deleting characters widens the result
        // again.
        ArrayList<MediaItem> newItems =
                AdSettings2.filter(query, this.dialog.videos);
        if(this.dialog.adapter != null){
            this.dialog.adapter.setVideos(newItems);
        }
        // Returning false keeps the SearchView's default handling.
        return false;
    }

    @Override
    public void onActivityResult(Object o) {
        // Only RESULT_OK has an effect; a cancelled request leaves the list, the database and the
        // favorite flag untouched. The range check stops a stale or -1 selectedPosition from
        // removing a row that does not exist.
        ActivityResult res = (ActivityResult) o;
        if(res.getResultCode() == Activity.RESULT_OK) {
            if (this.dialog.selectedPosition >= 0
                    && this.dialog.selectedPosition < this.dialog.adapter.getItemCount()) {
                this.dialog.adapter.removeItem(this.dialog.selectedPosition);
            }
            if (this.dialog.selectedVideo != null) {
                DatabaseManager.getInstance().removeVideo(this.dialog.selectedVideo.id);
                FileActions.setFavorite(this.dialog.context, this.dialog.selectedVideo.id, false);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.dialog.searchView.clearFocus();
        return false;
    }
}
