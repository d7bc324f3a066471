/*
 * Offers two delayed loads over the same MusicSource. load runs MusicLoadTask with selector 0 into
 * an AdsLoader callback, and loadWithItem runs a PlaylistTask built from a given FolderEntry into
 * an ItemResultHandler. Each builds its work lazily with defer, runs it on the io scheduler, waits
 * 300 ms and delivers on the main thread through a ListResultForwarder.
 */
package app.music;

import java.util.concurrent.TimeUnit;

import app.widgets.AdsLoader;

import io.reactivex.Scheduler;

import handlers.ItemResultHandler;

import loader.BaseLoader;

import io.reactivex.schedulers.Schedulers;

import media.MusicSource;

import xb.FolderEntry;

import app.musicloader.ListResultForwarder;
import app.musicloader.PlaylistTask;
import app.musicloader.MusicLoadTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import panels.DelayedExecutorZero;


public final class DelayedQueryZero extends BaseLoader {
    public final MusicSource source;

    public DelayedQueryZero(DelayedExecutorZero dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AdsLoader callback = new AdsLoader(this, 20);
        MusicLoadTask query = new MusicLoadTask(source, 0);
        Single task = Single.defer(query).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        task.observeOn(mainScheduler).subscribe(new ListResultForwarder(callback, 3));
    }

    /**
     * The subscription returned by subscribe is not kept, so each call starts its own chain and
     * produces its own delivery.
     */
    public final void loadWithItem(FolderEntry data) {
        ItemResultHandler callback = new ItemResultHandler(this, 20);
        PlaylistTask query = new PlaylistTask(source, data, 0);
        Single task = Single.defer(query).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        task.observeOn(mainScheduler).subscribe(new ListResultForwarder(callback, 5));
    }
}
