package app.music;

import java.util.concurrent.TimeUnit;

import async.Scheduler;

import app.seek.AppCallbacks;

import loader.BaseLoader;

import mainthread.Schedulers;

import media.MusicSource;

import app.musicloader.ListResultForwarder;
import app.musicloader.MusicLoadTask;

import ops.DelayTask;
import ops.ScheduledTask;

import screens.DelayedExecutorOne;

import workers.Threads;

/**
 * Passes 1 to MusicLoadTask and reports through AppCallbacks. Otherwise it matches the other
 * delayed loaders.
 */
public final class DelayedQueryOne extends BaseLoader {
    public final MusicSource source;

    public DelayedQueryOne(DelayedExecutorOne dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AppCallbacks callback = new AppCallbacks(this, 24);
        MusicLoadTask query = new MusicLoadTask(source, 1);
        // The 300 ms wait and the query stay off the main thread; only the result is delivered
        // there.
        ScheduledTask task = new DelayTask(query, 0).delay(300L, TimeUnit.MILLISECONDS).runOn(Threads.background);
        Scheduler mainScheduler = Schedulers.main();
        new ScheduledTask(task, mainScheduler, 0).subscribe(new ListResultForwarder(callback, 6));
    }
}
