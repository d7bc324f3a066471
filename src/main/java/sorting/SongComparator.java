/*
 * A comparator whose kind selects the ordering; any kind other than 25, 27 and 28 sorts by title.
 */
package sorting;

import java.util.Comparator;

import models.ArtistItem;
import xb.MediaItem;

/**
 * Sort orders by kind: 25 artists by name ignoring case, 27/28 tracks by display name A to Z / Z
 * to A, 29 tracks by title A to Z.
 */
public final class SongComparator implements Comparator {
    public final int kind;

    public SongComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // kind is fixed per instance, so one comparator always sorts one way.
        switch (this.kind) {
            case 25:
                // Case is ignored, so "abba" sorts before "Beatles".
                return ((ArtistItem) first).name.compareToIgnoreCase(((ArtistItem) second).name);
            case 27:
                return ((MediaItem) first).displayName.compareToIgnoreCase(((MediaItem) second).displayName);
            case 28:
                // Z to A comes from swapping the arguments rather than negating the result.
                return ((MediaItem) second).displayName.compareToIgnoreCase(((MediaItem) first).displayName);
            default:
                return ((MediaItem) first).getTitle().compareToIgnoreCase(((MediaItem) second).getTitle());
        }
    }
}
