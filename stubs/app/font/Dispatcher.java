// Stands in for dead library internals (core's font callback runnable).
package app.font;

import app.callback.Pool;

public class Dispatcher implements Runnable {
    public final Object owner;
    public final Pool pool;
    public final Object payload;
    public final int kind;

    public Dispatcher(Object owner, Pool pool, Object payload, int kind) {
        this.owner = owner;
        this.pool = pool;
        this.payload = payload;
        this.kind = kind;
    }

    /**
     * Does nothing when run, unlike core's font callback runnable.
     */
    @Override
    public void run() {
    }
}
