// Stands in for dead library internals (Glide Util.getSnapshot).
package b5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static List snapshot(Collection collection) {
        // Null items are kept here; Glide's getSnapshot leaves them out.
        return new ArrayList(collection);
    }
}
