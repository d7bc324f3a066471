// Stands in for dead library internals (Glide ModelLoaderRegistry).
package app.data;

import java.util.ArrayList;

import app.media.ListPool;

public class DecoderRegistry {
    public final ListPool pool;

    public DecoderRegistry(ListPool pool) {
        this.pool = pool;
    }

    public ArrayList getDataClasses(Class resource) {
        // Always empty here, unlike Glide's registry lookup.
        return new ArrayList();
    }
}
