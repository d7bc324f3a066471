// Stands in for dead library internals (Glide SourceGenerator).
package app.engine;

import app.data.LoadTarget;

public class EngineJob {
    public LoadTarget loadData;
    public JobCallback callback;
    public JobKey originalKey;
    public Helper helper;
    public Object dataToCache;

    public static class Helper {
        public DecodePolicy diskCacheStrategy;
    }
}
