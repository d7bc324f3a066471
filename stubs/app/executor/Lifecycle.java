// Stands in for dead library internals (arch-core ArchTaskExecutor).
package app.executor;

import android.os.Handler;
import android.os.Looper;

public class Lifecycle {
    public static final Lifecycle INSTANCE = new Lifecycle();

    public static Lifecycle getInstance() {
        return INSTANCE;
    }

    public void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
