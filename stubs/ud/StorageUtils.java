// Stands in for dead library internals (Gson's null check).
package ud;

public class StorageUtils {
    /**
     * This stub accepts null silently, whereas Gson's check throws NullPointerException.
     */
    public static void requireNonNull(Object value) {
    }
}
