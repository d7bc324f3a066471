package app.media;

import yb.MediaItem;

import java.util.function.Predicate;

public final class RecentFilter implements Predicate {
    // Accepts items from the last seven days.
    @Override
    public boolean test(Object obj) {
        final MediaItem SongItem = (MediaItem) obj;
        // Seven days is 604,800,000 ms, which fits in an int. An item exactly at the cutoff is
        // excluded.
        return SongItem.dateAdded > System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
    }
}
