/*
 * Orders MediaItem objects with the same rules as VideoListComparator but numbers the modes
 * differently. Mode 0 puts the shortest duration first and 1 the longest. Mode 2 sorts names A to
 * Z and 3 Z to A. Mode 4 puts the smallest size first and 5 the largest. Mode 6 puts the oldest
 * first, and any other value the newest first. A mode number therefore means different orders in
 * the two classes.
 */
package app.browse;

import yb.MediaItem;

import java.util.Comparator;

public final class VideoSortComparator implements Comparator {
    public final int sortMode;

    public VideoSortComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.sortMode) {
            case 0:
                MediaItem mediaItem1 = (MediaItem) obj1;
                MediaItem mediaItem2 = (MediaItem) obj2;
                // Equal durations fall back to dateModified and then to a case-insensitive name.
                // For example, items of equal duration modified at 100 and 200 put the one at 100
                // first.
                int compare = Long.compare(mediaItem1.duration, mediaItem2.duration);
                if (compare == 0) {
                    compare = Long.compare(mediaItem1.dateModified, mediaItem2.dateModified);
                }
                return compare == 0 ? mediaItem1.getName().compareToIgnoreCase(mediaItem2.getName()) : compare;
            case 1:
                MediaItem mediaItem3 = (MediaItem) obj1;
                MediaItem mediaItem4 = (MediaItem) obj2;
                // All three levels swap the operands, making this the exact reverse of mode 0.
                int compare2 = Long.compare(mediaItem4.duration, mediaItem3.duration);
                if (compare2 == 0) {
                    compare2 = Long.compare(mediaItem4.dateModified, mediaItem3.dateModified);
                }
                return compare2 == 0 ? mediaItem4.getName().compareToIgnoreCase(mediaItem3.getName()) : compare2;
            case 2:
                return ((MediaItem) obj1).getName().compareToIgnoreCase(((MediaItem) obj2).getName());
            case 3:
                return ((MediaItem) obj2).getName().compareToIgnoreCase(((MediaItem) obj1).getName());
            case 4:
                return Long.compare(((MediaItem) obj1).size, ((MediaItem) obj2).size);
            case 5:
                return Long.compare(((MediaItem) obj2).size, ((MediaItem) obj1).size);
            case 6:
                return Long.compare(((MediaItem) obj1).dateModified, ((MediaItem) obj2).dateModified);
            default:
                // Unknown modes sort newest first here, whereas VideoListComparator sorts them
                // oldest first.
                return Long.compare(((MediaItem) obj2).dateModified, ((MediaItem) obj1).dateModified);
        }
    }
}
