// Stands in for dead library internals (Guava Ints.toArray).
package collections;

import java.util.Collection;

public class StorageUtils {
    public static int[] toIntArray(Collection values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (Object value : values) {
            array[i++] = ((Number) value).intValue();
        }
        return array;
    }
}
