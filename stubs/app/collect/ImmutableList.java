// Stands in for dead library internals (Guava ImmutableList).
package app.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImmutableList {
    public final List items;

    public ImmutableList(List items) {
        this.items = items;
    }

    public static ImmutableList copyOf(Collection items) {
        // Null elements are kept here, while Guava's copyOf throws NullPointerException.
        return new ImmutableList(new ArrayList(items));
    }

    public ImmutableListIterator listIterator(int index) {
        return new ImmutableListIterator(items.listIterator(index));
    }
}
