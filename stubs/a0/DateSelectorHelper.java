// Stands in for dead library internals (Gson's null check).
package a0;

public class DateSelectorHelper {
    /**
     * A null argument passes silently here, while Gson's null check throws NullPointerException.
     */
    public static void requireNonNull(Object value) {
    }
}
