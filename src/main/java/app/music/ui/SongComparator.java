/*
 * Comparator over xb.MediaItem objects whose kind picks the sort key and direction. Kinds 0, 2, 4
 * and 6 sort ascending, and 1, 3, 5 and every other value sort descending. The keys are date added
 * (0, 1), case-insensitive title (2, 3), size (4, 5) and duration (6 and the rest). The date
 * orders break ties by duration and then by title.
 */
package app.music.ui;

import java.util.Comparator;

public final class SongComparator implements Comparator {
    public final int kind;

    public SongComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int compare = Long.compare(((xb.MediaItem) obj).dateAdded, ((xb.MediaItem) obj2).dateAdded);
                if (compare == 0) {
                    compare = Long.compare(((xb.MediaItem) obj).duration, ((xb.MediaItem) obj2).duration);
                }
                // The title decides only when both date and duration tie.
                return compare == 0 ? ((xb.MediaItem) obj).getTitle().compareToIgnoreCase(((xb.MediaItem) obj2).getTitle()) : compare;
            case 1:
                // Swapping the arguments instead of negating the result also reverses every
                // tie-break; for example, with equal dates the longer duration comes first.
                int compare2 = Long.compare(((xb.MediaItem) obj2).dateAdded, ((xb.MediaItem) obj).dateAdded);
                if (compare2 == 0) {
                    compare2 = Long.compare(((xb.MediaItem) obj2).duration, ((xb.MediaItem) obj).duration);
                }
                return compare2 == 0 ? ((xb.MediaItem) obj2).getTitle().compareToIgnoreCase(((xb.MediaItem) obj).getTitle()) : compare2;
            case 2:
                return ((xb.MediaItem) obj).getTitle().compareToIgnoreCase(((xb.MediaItem) obj2).getTitle());
            case 3:
                return ((xb.MediaItem) obj2).getTitle().compareToIgnoreCase(((xb.MediaItem) obj).getTitle());
            case 4:
                // Long.compare avoids the overflow that subtracting two sizes could cause.
                return Long.compare(((xb.MediaItem) obj).size, ((xb.MediaItem) obj2).size);
            case 5:
                return Long.compare(((xb.MediaItem) obj2).size, ((xb.MediaItem) obj).size);
            case 6:
                return Long.compare(((xb.MediaItem) obj).duration, ((xb.MediaItem) obj2).duration);
            default:
                return Long.compare(((xb.MediaItem) obj2).duration, ((xb.MediaItem) obj).duration);
        }
    }
}
