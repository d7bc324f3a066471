package app.browse;

import app.model.VideoItem;

import java.util.Comparator;

/**
 * Modes: 0 duration ascending, 1 duration descending, 2/3 name A–Z/Z–A ignoring case, 4/5 size
 * ascending/descending, 6 date ascending. Any other mode sorts by date descending.
 */
public final class VideoSortComparator implements Comparator {
    public final int sortMode;

    public VideoSortComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.sortMode) {
            case 0:
                VideoItem mediaItem1 = (VideoItem) obj1;
                VideoItem mediaItem2 = (VideoItem) obj2;
                // Equal durations fall back to date modified, then case-insensitive name, so the
                // order stays deterministic.
                int compare = Long.compare(mediaItem1.duration, mediaItem2.duration);
                if (compare == 0) {
                    compare = Long.compare(mediaItem1.dateModified, mediaItem2.dateModified);
                }
                return compare == 0 ? mediaItem1.getName().compareToIgnoreCase(mediaItem2.getName()) : compare;
            case 1:
                VideoItem mediaItem3 = (VideoItem) obj1;
                VideoItem mediaItem4 = (VideoItem) obj2;
                // Descending order comes from swapping the operands, not negating the result.
                int compare2 = Long.compare(mediaItem4.duration, mediaItem3.duration);
                if (compare2 == 0) {
                    compare2 = Long.compare(mediaItem4.dateModified, mediaItem3.dateModified);
                }
                return compare2 == 0 ? mediaItem4.getName().compareToIgnoreCase(mediaItem3.getName()) : compare2;
            case 2:
                return ((VideoItem) obj1).getName().compareToIgnoreCase(((VideoItem) obj2).getName());
            case 3:
                return ((VideoItem) obj2).getName().compareToIgnoreCase(((VideoItem) obj1).getName());
            case 4:
                return Long.compare(((VideoItem) obj1).size, ((VideoItem) obj2).size);
            case 5:
                return Long.compare(((VideoItem) obj2).size, ((VideoItem) obj1).size);
            case 6:
                return Long.compare(((VideoItem) obj1).dateModified, ((VideoItem) obj2).dateModified);
            default:
                return Long.compare(((VideoItem) obj2).dateModified, ((VideoItem) obj1).dateModified);
        }
    }
}
