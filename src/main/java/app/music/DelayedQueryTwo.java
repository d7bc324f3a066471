/*
 * Performs the same delayed load as its siblings, using MusicLoadTask selector 2 and an AdsLoader
 * callback. The task's Single is created on subscription, run on the io scheduler, held for 300 ms
 * and delivered on the main thread.
 */
package app.music;

import java.util.concurrent.TimeUnit;

import app.widgets.AdsLoader;

import io.reactivex.Scheduler;

import loader.BaseLoader;

import io.reactivex.schedulers.Schedulers;

import media.MusicSource;

import app.musicloader.ListResultForwarder;
import app.musicloader.MusicLoadTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import screens.DelayedExecutorTwo;


public final class DelayedQueryTwo extends BaseLoader {
    public final MusicSource source;

    public DelayedQueryTwo(DelayedExecutorTwo dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AdsLoader callback = new AdsLoader(this, 21);
        MusicLoadTask query = new MusicLoadTask(source, 2);
        Single task = Single.defer(query).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // subscribe starts the whole chain at once, and load returns before the result arrives, so
        // callers cannot expect it synchronously.
        task.observeOn(mainScheduler).subscribe(new ListResultForwarder(callback, 2));
    }
}
