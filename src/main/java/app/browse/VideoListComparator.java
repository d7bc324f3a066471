package app.browse;

import app.model.VideoItem;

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
                return Long.compare(((VideoItem) obj2).dateModified, ((VideoItem) obj1).dateModified);
            case 1:
                VideoItem mediaItem1 = (VideoItem) obj1;
                VideoItem mediaItem2 = (VideoItem) obj2;
                int comparison1 = Long.compare(mediaItem1.duration, mediaItem2.duration);
                if (comparison1 == 0) {
                    comparison1 = Long.compare(mediaItem1.dateModified, mediaItem2.dateModified);
                }
                return comparison1 == 0 ? mediaItem1.getName().compareToIgnoreCase(mediaItem2.getName()) : comparison1;
            case 2:
                VideoItem mediaItem3 = (VideoItem) obj1;
                VideoItem mediaItem4 = (VideoItem) obj2;
                int comparison2 = Long.compare(mediaItem4.duration, mediaItem3.duration);
                if (comparison2 == 0) {
                    comparison2 = Long.compare(mediaItem4.dateModified, mediaItem3.dateModified);
                }
                return comparison2 == 0 ? mediaItem4.getName().compareToIgnoreCase(mediaItem3.getName()) : comparison2;
            case 3:
                return ((VideoItem) obj1).getName().compareToIgnoreCase(((VideoItem) obj2).getName());
            case 4:
                return ((VideoItem) obj2).getName().compareToIgnoreCase(((VideoItem) obj1).getName());
            case 5:
                return Long.compare(((VideoItem) obj1).size, ((VideoItem) obj2).size);
            case 6:
                return Long.compare(((VideoItem) obj2).size, ((VideoItem) obj1).size);
            default:
                return Long.compare(((VideoItem) obj1).dateModified, ((VideoItem) obj2).dateModified);
        }
    }
}
