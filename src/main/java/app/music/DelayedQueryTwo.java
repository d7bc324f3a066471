package app.music;

import java.util.concurrent.TimeUnit;

import ads.AdsLoader;

import async.Scheduler;

import loader.BaseLoader;

import mainthread.Schedulers;

import media.MusicSource;

import app.musicloader.ListResultForwarder;
import app.musicloader.MusicLoadTask;

import ops.DelayTask;
import ops.ScheduledTask;

import screens.DelayedExecutorTwo;

import workers.Threads;

/**
 * Passes 2 to MusicLoadTask and reports through AdsLoader. Otherwise it matches the other delayed
 * loaders.
 */
public final class DelayedQueryTwo extends BaseLoader {
    public final MusicSource source;

    public DelayedQueryTwo(DelayedExecutorTwo dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AdsLoader callback = new AdsLoader(this, 21);
        MusicLoadTask query = new MusicLoadTask(source, 2);
        // The 300 ms wait and the query stay off the main thread; only the result is delivered
        // there.
        ScheduledTask task = new DelayTask(query, 0).delay(300L, TimeUnit.MILLISECONDS).runOn(Threads.background);
        Scheduler mainScheduler = Schedulers.main();
        new ScheduledTask(task, mainScheduler, 0).subscribe(new ListResultForwarder(callback, 2));
    }
}
