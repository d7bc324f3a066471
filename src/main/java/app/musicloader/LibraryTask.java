/*
 * Callable whose call wraps DatabaseManager's full media list in a Single, computed synchronously
 * when call runs.
 */
package app.musicloader;

import app.media.DatabaseManager;

import java.util.concurrent.Callable;

public final class LibraryTask implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return io.reactivex.Single.just(DatabaseManager.getInstance().getAllMedia());
    }
}
