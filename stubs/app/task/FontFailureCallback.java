// Stands in for dead library internals (core's font callback runnable for a failed request).
package app.task;

import app.callback.Pool;

public class FontFailureCallback implements Runnable {
    public final Object owner;
    public final Pool pool;
    public final int status;
    public final int kind;
    public final int flags;

    public FontFailureCallback(Object owner, Pool pool, int status, int kind, int flags) {
        this.owner = owner;
        this.pool = pool;
        this.status = status;
        this.kind = kind;
        this.flags = flags;
    }

    /**
     * Does nothing, while core's runnable reports the failure.
     */
    @Override
    public void run() {
    }
}
