/*
 * One process-wide single-thread executor: every submitted Runnable waits for the ones before it,
 * so no two tasks run at once.
 */
package lc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on one shared thread, in the order it is handed in (a playlist write
 * is done before the reload queued after it); callers post their results back themselves.
 */
public final class BackgroundRunner {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
