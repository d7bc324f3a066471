/*
 * Orders MediaItem objects for a video list using a sort mode fixed at construction. Mode 0 puts
 * the newest dateModified first, 1 the shortest duration first, and 2 the longest first. Mode 3
 * sorts names A to Z and 4 Z to A, both ignoring case. Mode 5 puts the smallest size first, 6 the
 * largest first, and any other value the oldest first. It is a raw Comparator, so every element it
 * compares must be a MediaItem.
 */
package app.browse;

import yb.MediaItem;

import java.util.Comparator;

public final class VideoListComparator implements Comparator {
    public final int sortMode;

    public VideoListComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.sortMode) {
            case 0:
                // The operands are swapped so larger dateModified values sort first.
                return Long.compare(((MediaItem) obj2).dateModified, ((MediaItem) obj1).dateModified);
            case 1:
                MediaItem mediaItem1 = (MediaItem) obj1;
                MediaItem mediaItem2 = (MediaItem) obj2;
                // Equal durations fall back to dateModified and then to a case-insensitive name.
                // For example, two items both of duration 60000 and modified at 100 and 200 put
                // the one at 100 first.
                int comparison1 = Long.compare(mediaItem1.duration, mediaItem2.duration);
                if (comparison1 == 0) {
                    comparison1 = Long.compare(mediaItem1.dateModified, mediaItem2.dateModified);
                }
                return comparison1 == 0 ? mediaItem1.getName().compareToIgnoreCase(mediaItem2.getName()) : comparison1;
            case 2:
                MediaItem mediaItem3 = (MediaItem) obj1;
                MediaItem mediaItem4 = (MediaItem) obj2;
                // Every level uses swapped operands, so mode 2 is the exact reverse of mode 1,
                // tie-breaks included.
                int comparison2 = Long.compare(mediaItem4.duration, mediaItem3.duration);
                if (comparison2 == 0) {
                    comparison2 = Long.compare(mediaItem4.dateModified, mediaItem3.dateModified);
                }
                return comparison2 == 0 ? mediaItem4.getName().compareToIgnoreCase(mediaItem3.getName()) : comparison2;
            case 3:
                return ((MediaItem) obj1).getName().compareToIgnoreCase(((MediaItem) obj2).getName());
            case 4:
                return ((MediaItem) obj2).getName().compareToIgnoreCase(((MediaItem) obj1).getName());
            case 5:
                return Long.compare(((MediaItem) obj1).size, ((MediaItem) obj2).size);
            case 6:
                return Long.compare(((MediaItem) obj2).size, ((MediaItem) obj1).size);
            default:
                // Any mode outside 0 to 6 lands here and sorts oldest first.
                return Long.compare(((MediaItem) obj1).dateModified, ((MediaItem) obj2).dateModified);
        }
    }
}
