// Stands in for dead library internals (Glide GroupedLinkedMap.LinkedEntry).
package app.pool;

import java.util.ArrayList;

public class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(CacheKey key) {
        this.key = key;
        next = this;
        prev = this;
    }
}
