// Stands in for dead library internals (Gson UnsafeAllocator).
package app.json;

public class Allocator {
    public static final Allocator DEFAULT = new Allocator();

    public Object allocate(Class type) throws Exception {
        // Always throws, unlike Gson's Unsafe-based allocator.
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
