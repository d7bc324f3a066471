// Stands in for dead library internals (Glide DataFetcher).
package app.fetch;

public interface CacheEntry {
    Object getDataSource();
}
