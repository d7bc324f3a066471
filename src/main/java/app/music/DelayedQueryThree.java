/*
 * Loads a list through MusicLoadTask with selector 3 and passes it to a main-thread callback after
 * a 300 ms delay, following the same chain as the other DelayedQuery loaders.
 */
package app.music;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import app.seek.AppCallbacks;

import loader.BaseLoader;

import io.reactivex.schedulers.Schedulers;

import media.MusicSource;

import app.musicloader.ListResultForwarder;
import app.musicloader.MusicLoadTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import screens.DelayedExecutorThree;


public final class DelayedQueryThree extends BaseLoader {
    public final MusicSource source;

    public DelayedQueryThree(DelayedExecutorThree dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AppCallbacks callback = new AppCallbacks(this, 25);
        MusicLoadTask query = new MusicLoadTask(source, 3);
        // The delay applies to the successful result, which by RxJava's default is emitted on the
        // computation scheduler before observeOn moves it to the main thread.
        Single task = Single.defer(query).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        task.observeOn(mainScheduler).subscribe(new ListResultForwarder(callback, 4));
    }
}
