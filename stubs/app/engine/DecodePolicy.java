// Stands in for dead library internals (Glide DiskCacheStrategy).
package app.engine;

public class DecodePolicy {
    public boolean isCacheable(Object dataSource) {
        // Always false, unlike Glide's strategies.
        return false;
    }
}
