/*
 * Presenter for the video playlists tab. It reads the saved playlists from Room on a background
 * thread and hands them to the fragment's adapter on the main thread, and it creates playlists
 * through an Rx chain. The view must be the PlaylistFragment of app.ui.videos, since loadPlaylists
 * casts it.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.musicloader.MediaEntriesTask;
import app.musicloader.ResultHandler;
import app.reporting.MultiTaskHandler;
import app.source.LoadSource;
import app.ui.videos.PlaylistFragment;
import com.galrito.smartplayer.player.data.database.MyDatabase;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lc.BackgroundRunner;
import loader.BaseLoader;
import yb.MediaEntry;

/**
 * The video playlists tab: lists the playlists after the "Recently added" and "Favourite" rows,
 * and creates new ones.
 */
public final class PlaylistPresenter extends BaseLoader {
    public final MultiTaskHandler repo;
    public final PlaylistPresenter loader = this;
    public final LoadSource source;

    public PlaylistPresenter(PlaylistFragment view, MultiTaskHandler repo) {
        super(view, 3);
        this.repo = repo;
        this.source = (LoadSource) repo.payload;
    }

    public final void loadPlaylists() {
        BackgroundRunner.execute(() -> {
            List items = new ArrayList();
            // Two blank entries fill indexes 0 and 1, so the first saved playlist sits at index 2.
            items.add(new MediaEntry());
            items.add(new MediaEntry());
            items.addAll(MyDatabase.getInstance(source.context).playlistDao().getAll());
            new Handler(Looper.getMainLooper()).post(() -> ((PlaylistFragment) view).playlistAdapter.setItems(items));
        });
    }

    // Answers through MultiTaskHandler's prompt callbacks: onMediaPicked(entry), or null when the name is taken.
    public final void createPlaylist(String name) {
        MediaEntry entry = new MediaEntry(name);
        // defer builds the task only at subscription, so it runs on the io scheduler and its
        // answer is handled on the main thread.
        Single.defer(new MediaEntriesTask(repo, entry, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler(0, this, new MultiTaskHandler(12, this, entry)));
    }
}
