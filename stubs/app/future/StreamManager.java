// Stands in for dead library internals (WorkManager's SettableFuture for an operation).
package app.future;

import app.work.ConfigChange;

public class StreamManager {
    public Object result;

    public void onConfigChange(ConfigChange state) {
        result = state;
    }

    public void onLoadEvent(Throwable cause) {
        result = cause;
    }
}
