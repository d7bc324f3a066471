/*
 * One callback object that VideoAllFragment uses in several roles: activity-result handler,
 * swipe-to-refresh listener and sort listener. mode only affects onActivityResult; refresh and
 * sort behave the same for every mode.
 */
package app.ui.videos;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.media.DatabaseManager;
import yb.MediaItem;
import app.dialog.SortChangeListener;
import app.files.FileActions;
import loader.BaseLoader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.presenter.VideoPresenter;

public final class ListCallbacks implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, SortChangeListener {
    public final int mode;
    public final VideoAllFragment fragment;

    public ListCallbacks(VideoAllFragment videoAllFragment, int mode) {
        this.mode = mode;
        this.fragment = videoAllFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int mode = this.mode;
        VideoAllFragment videoAllFragment = this.fragment;
        switch(mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int defaultState = VideoAllFragment.DEFAULT_STATE;
                videoAllFragment.getClass();
                // -1 is Activity.RESULT_OK. Any other result, such as a cancelled request, leaves
                // the list and the records unchanged.
                if(activityResult.getResultCode() == -1) {
                    int position = videoAllFragment.selectedPosition;
                    // The bounds check skips removal when the stored position does not fit the
                    // adapter, for example -1 or a position past the end.
                    if(position >= 0 && position < videoAllFragment.adapter.size()) {
                        videoAllFragment.adapter.removeAt(videoAllFragment.selectedPosition);
                    }
                    MediaItem mediaItem = videoAllFragment.selectedVideo;
                    if(mediaItem != null) {
                        // After the row leaves the list, the item's database record is deleted by
                        // id and its favorite flag is cleared.
                        DatabaseManager.getInstance().delete(videoAllFragment.selectedVideo.id);
                        FileActions.setFavorite(videoAllFragment.context, videoAllFragment.selectedVideo.id, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityResult otherResult = (ActivityResult) obj;
                int stateFlag = VideoAllFragment.DEFAULT_STATE;
                videoAllFragment.getClass();
                if(otherResult.getResultCode() == -1 && videoAllFragment.selectedPosition >= 0) {
                    videoAllFragment.adapter.size();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        int defaultState = VideoAllFragment.DEFAULT_STATE;
        BaseLoader presenter = this.fragment.presenter;
        // Nothing reloads while there is no presenter. Otherwise loadVideos fetches the list
        // again.
        if(presenter != null) {
            ((VideoPresenter) presenter).loadVideos();
        }
    }

    @Override
    public final void onSortChanged(int sortType, boolean ascending) {
        // Sorting happens inside the adapter, with no reload.
        this.fragment.adapter.sort(sortType, ascending);
    }
}
