// Stands in for dead library internals (Glide Poolable key).
package app.pool;

public class CacheKey {
    /**
     * Empty here, while Glide's keys return themselves to their pool.
     */
    public void offer() {
    }
}
