// Stands in for dead library internals (Guava UnmodifiableListIterator).
package app.collect;

import java.util.ListIterator;

/**
 * Unlike Guava's class, implements no iterator interface.
 */
public class ImmutableListIterator {
    public final ListIterator iterator;

    public ImmutableListIterator(ListIterator iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }
}
