/*
 * Small static helpers for unwrapping optionals, returning a fixed optional string and creating
 * spliterators over collections.
 */
package app.media;

import java.util.Collection;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class Utils {
    public static Object orNull(Optional optional){
        // Gives null for an empty optional; the optional itself must not be null.
        return optional.orElse(null);
    }

    public static Optional getPollAd() {
        return Optional.of("poll_ad");
    }

    public static Spliterator spliteratorOf(Collection c) {
        // The flags promise ordered, non-null elements and a source that is not changed during
        // traversal, so it suits only collections that meet all three.
        return Spliterators.spliterator(c, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }
}
