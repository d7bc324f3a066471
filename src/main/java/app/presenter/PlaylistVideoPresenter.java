/*
 * Presenter for video list screens: each load method gets its list off the main thread and hands
 * it to the PlaylistView through showVideos on the main thread. Recent and favourite lists use the
 * background runner, while one playlist's videos go through a deferred Rx chain. loadRecent and
 * loadPlaylist are plain aliases.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.files.FileActions;
import app.media.DatabaseManager;
import app.musicloader.MediaEntriesTask;
import app.reporting.MultiTaskHandler;
import app.view.PlaylistView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lc.BackgroundRunner;
import loader.BaseLoader;
import yb.MediaEntry;

/**
 * Loads the videos of a video list screen: recently added, favourites or one playlist.
 */
public final class PlaylistVideoPresenter extends BaseLoader {
    public final MultiTaskHandler repo;

    public PlaylistVideoPresenter(PlaylistView view, MultiTaskHandler repo) {
        super(view, 2);
        this.repo = repo;
    }

    private void deliver(List videos) {
        // Views that are not fragments always get the list.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A fragment that left its screen meanwhile has no views to fill.
            if (!(view instanceof Fragment) || ((Fragment) view).isAdded()) {
                ((PlaylistView) view).showVideos(videos);
            }
        });
    }

    public final void loadRecentlyAdded() {
        BackgroundRunner.execute(() -> deliver(DatabaseManager.getInstance().getRecentVideos()));
    }

    public final void loadRecent() {
        loadRecentlyAdded();
    }

    public final void loadFavorites() {
        // The context comes from the LoadSource held as repo's payload.
        BackgroundRunner.execute(() -> deliver(FileActions.getFavoriteVideos(((app.source.LoadSource) repo.payload).context)));
    }

    public final void loadPlaylistVideos(MediaEntry entry) {
        // The empty error handler drops failures, so the view keeps what it showed before.
        Single.defer(new MediaEntriesTask(repo, entry, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> ((PlaylistView) view).showVideos((List) list), error -> { });
    }

    public final void loadPlaylist(MediaEntry entry) {
        loadPlaylistVideos(entry);
    }
}
