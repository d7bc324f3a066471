/*
 * A predicate that accepts a media item when its name contains the query text, ignoring case.
 */
package app.media;

import yb.MediaItem;

import java.util.function.Predicate;

public final class QueryFilter implements Predicate {
    public final String query;

    public QueryFilter(String str) {
        query = str;
    }

    @Override
    public boolean test(Object obj) {
        final MediaItem SongItem = (MediaItem) obj;
        // The query is trimmed and both strings are lowercased on each test, so a blank query
        // matches every name and "  Rock " matches "Hard ROCK".
        return SongItem.getName().toLowerCase().contains(query.trim().toLowerCase());
    }
}
