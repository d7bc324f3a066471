/*
 * Orders MediaItem values by a fixed sort type. Type 0 compares titles in reverse without regard
 * to case, so titles run Z to A. Types 1 and 2 order by dateAdded, oldest first and newest first.
 * Type 3 orders by duration, shortest first, and any other value orders by duration, longest
 * first.
 */
package app.music.ui;

import java.util.Comparator;

import xb.MediaItem;

public final class SongComparator2 implements Comparator {

    public final int sortType;

    public SongComparator2(int type) {
        this.sortType = type;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        switch (sortType) {
            case 0:
                return ((MediaItem) obj2).getTitle().compareToIgnoreCase(((MediaItem) obj).getTitle());
            case 1:
                return ((Long) ((MediaItem) obj).dateAdded).compareTo(
                        ((MediaItem) obj2).dateAdded);
            case 2:
                return ((Long) ((MediaItem) obj2).dateAdded).compareTo(
                        ((MediaItem) obj).dateAdded);
            case 3:
                return ((Long) ((MediaItem) obj).duration).compareTo(
                        ((MediaItem) obj2).duration);
            default:
                return ((Long) ((MediaItem) obj2).duration).compareTo(
                        ((MediaItem) obj).duration);
        }
    }
}
