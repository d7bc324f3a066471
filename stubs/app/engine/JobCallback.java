// Stands in for dead library internals (Glide DataFetcherGenerator.FetcherReadyCallback).
package app.engine;

import app.fetch.CacheEntry;

public interface JobCallback {
    void reschedule();

    void onFetchReady(JobKey sourceKey, Object data, CacheEntry fetcher, Object dataSource, JobKey attemptedKey);

    void onFetchFailed(JobKey attemptedKey, Exception e, CacheEntry fetcher, Object dataSource);
}
