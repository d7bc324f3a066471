/*
 * Presenter for the full video list: it calls VideoStoreLoader on a background thread and posts
 * the result to the PlaylistView on the main thread.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.loader.VideoStoreLoader;
import app.media.DatabaseManager;
import app.reporting.MultiTaskHandler;
import app.view.PlaylistView;
import lc.BackgroundRunner;
import loader.BaseLoader;

/**
 * Scans the device's videos in the background, refills DatabaseManager and hands the list to the
 * view on the main thread.
 */
public final class VideoPresenter extends BaseLoader {
    public final MultiTaskHandler repo;

    public VideoPresenter(PlaylistView view, MultiTaskHandler repo) {
        super(view, 0);
        this.repo = repo;
    }

    public final void loadVideos() {
        BackgroundRunner.execute(() -> {
            List videos = ((VideoStoreLoader) repo.extra).loadVideos();
            // Runs before the post, so DatabaseManager already holds the new list when the view
            // receives it.
            DatabaseManager.getInstance().replaceAll(videos);
            // Views that are not fragments always get the list.
            new Handler(Looper.getMainLooper()).post(() -> {
                // A fragment that left its screen meanwhile has no views to fill.
                if (!(view instanceof Fragment) || ((Fragment) view).isAdded()) {
                    ((PlaylistView) view).showVideos(videos);
                }
            });
        });
    }
}
