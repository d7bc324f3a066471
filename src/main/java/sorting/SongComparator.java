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
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 25:
                return ((ArtistItem) obj).name.compareToIgnoreCase(((ArtistItem) obj2).name);
            case 27:
                return ((MediaItem) obj).displayName.compareToIgnoreCase(((MediaItem) obj2).displayName);
            case 28:
                return ((MediaItem) obj2).displayName.compareToIgnoreCase(((MediaItem) obj).displayName);
            default:
                return ((MediaItem) obj).getTitle().compareToIgnoreCase(((MediaItem) obj2).getTitle());
        }
    }
}
