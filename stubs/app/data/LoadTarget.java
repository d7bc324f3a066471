// Stands in for dead library internals (Glide ModelLoader.LoadData).
package app.data;

import app.engine.JobKey;
import app.fetch.CacheEntry;

public class LoadTarget {
    public JobKey sourceKey;
    public CacheEntry fetcher;
}
