/*
 * Loads the videos off the main thread and refreshes DatabaseManager's copy with them. It then
 * groups the videos into VideoFolder objects by parent directory and fills FolderAllFragment's
 * adapter on the main thread. The view passed in must be a FolderAllFragment, since show casts it;
 * reload and loadFolders do the same work.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.loader.VideoStoreLoader;
import app.media.DatabaseManager;
import app.reporting.MultiTaskHandler;
import app.ui.videos.FolderAllFragment;
import app.view.FolderView;
import com.galrito.smartplayer.player.R;
import folders.VideoFolder;
import lc.BackgroundRunner;
import loader.BaseLoader;
import yb.MediaItem;

/**
 * Groups the device's videos by their directory and fills the folders tab; row 0 of the list is
 * the "Recently added" row.
 */
public final class FolderPresenter extends BaseLoader {
    public final MultiTaskHandler repo;

    public FolderPresenter(FolderView view, MultiTaskHandler repo) {
        super(view, 1);
        this.repo = repo;
    }

    public final void reload() {
        loadFolders();
    }

    public final void loadFolders() {
        BackgroundRunner.execute(() -> {
            List<MediaItem> videos = ((VideoStoreLoader) repo.extra).loadVideos();
            DatabaseManager.getInstance().replaceAll(videos);
            // Keyed by full directory path, so two directories that share a name stay separate
            // folders.
            TreeMap<String, VideoFolder> byDir = new TreeMap<>();
            for (MediaItem video : videos) {
                File dir = video.path == null ? null : new File(video.path).getParentFile();
                // All videos without a path or a parent directory share one folder whose name is
                // null.
                String key = dir == null ? "" : dir.getPath();
                VideoFolder folder = byDir.get(key);
                if (folder == null) {
                    folder = new VideoFolder(dir == null ? null : dir.getName());
                    byDir.put(key, folder);
                }
                folder.videos.add(video);
            }
            List<VideoFolder> folders = new ArrayList<>(byDir.values());
            // Sorts by name, ignoring case, and a null name sorts as the text null. The sort is
            // stable, so Movies and movies keep their path order.
            folders.sort((a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
            new Handler(Looper.getMainLooper()).post(() -> show(folders));
        });
    }

    private void show(List<VideoFolder> folders) {
        FolderAllFragment fragment = (FolderAllFragment) view;
        // Results that arrive after the fragment has left, or before its adapter exists, are
        // dropped.
        if (fragment.adapter == null || !fragment.isAdded()) {
            return;
        }
        fragment.adapter.items.clear();
        // The null at index 0 is the placeholder for the Recently added row, so folder i sits at
        // index i + 1.
        fragment.adapter.items.add(null);
        fragment.adapter.items.addAll(folders);
        fragment.adapter.notifyDataSetChanged();
        // Counts only real folders: 3 folders show 3 even though the list has 4 rows.
        fragment.totalText.setText(fragment.getResources().getString(R.string.all_folder, folders.size()));
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.refreshLayout.setRefreshing(false);
    }
}
