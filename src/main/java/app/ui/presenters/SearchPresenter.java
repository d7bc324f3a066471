/*
 * Runs a name search off the main thread. It reads the shared DatabaseManager cache, filters it
 * with AdSettings2.filter and posts the list to the main looper. There the SearchFragment that is
 * this presenter's view hands the list to its result adapter.
 */
package app.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.loader.VideoStoreLoader;
import app.media.DatabaseManager;
import app.reporting.MultiTaskHandler;
import app.ui.videos.SearchFragment;
import app.ui.views.SearchResultsView;
import lc.BackgroundRunner;
import loader.BaseLoader;
import settings.AdSettings2;

/**
 * Filters the cached videos by name for the search screen; scans first when the cache is empty.
 */
public final class SearchPresenter extends BaseLoader {
    public final MultiTaskHandler repo;

    public SearchPresenter(SearchResultsView view, MultiTaskHandler repo) {
        super(view, 4);
        this.repo = repo;
    }

    public final void search(String query) {
        BackgroundRunner.execute(() -> {
            DatabaseManager manager = DatabaseManager.getInstance();
            if (manager.getAllMedia().isEmpty()) {
                // The VideoStoreLoader in repo.extra fills the cache only when it is empty, so
                // later searches reuse it without scanning again.
                manager.replaceAll(((VideoStoreLoader) repo.extra).loadVideos());
            }
            List result = AdSettings2.filter(query, manager.getAllMedia());
            // Adapter changes must happen on the main thread, and the null check skips the update
            // while the fragment has no result adapter.
            new Handler(Looper.getMainLooper()).post(() -> {
                SearchFragment fragment = (SearchFragment) view;
                if (fragment.resultAdapter != null) {
                    fragment.resultAdapter.setItems(result);
                }
            });
        });
    }
}
