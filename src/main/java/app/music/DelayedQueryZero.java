package app.music;

import java.util.concurrent.TimeUnit;

import ads.AdsLoader;

import async.Scheduler;

import handlers.ItemResultHandler;

import loader.BaseLoader;

import mainthread.Schedulers;

import media.MusicSource;

import model.FolderEntry;

import app.musicloader.ListResultForwarder;
import musicloader.MusicItemLoadTask;
import app.musicloader.MusicLoadTask;

import ops.DelayTask;
import ops.ScheduledTask;

import panels.DelayedExecutorZero;

import workers.Threads;

/**
 * Two delayed loads share one pipeline. Both pass 0 to their task, run after 300 ms on a
 * background worker and deliver on the main thread.
 */
public final class DelayedQueryZero extends BaseLoader {
    public final MusicSource source;

    public DelayedQueryZero(DelayedExecutorZero dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AdsLoader callback = new AdsLoader(this, 20);
        MusicLoadTask query = new MusicLoadTask(source, 0);
        // The wait and the query both run off the main thread; only the result reaches it.
        ScheduledTask task = new DelayTask(query, 0).delay(300L, TimeUnit.MILLISECONDS).runOn(Threads.background);
        Scheduler mainScheduler = Schedulers.main();
        new ScheduledTask(task, mainScheduler, 0).subscribe(new ListResultForwarder(callback, 3));
    }

    public final void loadWithItem(FolderEntry data) {
        ItemResultHandler callback = new ItemResultHandler(this, 20);
        MusicItemLoadTask query = new MusicItemLoadTask(source, data, 0);
        // Same 300 ms pipeline as load(), but it queries for the given folder entry and reports
        // through ItemResultHandler.
        ScheduledTask task = new DelayTask(query, 0).delay(300L, TimeUnit.MILLISECONDS).runOn(Threads.background);
        Scheduler mainScheduler = Schedulers.main();
        new ScheduledTask(task, mainScheduler, 0).subscribe(new ListResultForwarder(callback, 5));
    }
}
