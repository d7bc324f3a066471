// Stands in for dead library internals (Guava Supplier).
package f9;

public interface ThreadSupplier {
    Object get();
}
