/*
 * Plain holder for one video's MediaStore values. Equality and hash use only id, so collections
 * dedupe videos by id. Time fields use mixed units: date and dateModified are in seconds, and
 * dateAdded is in milliseconds.
 */
package yb;

import java.io.Serializable;

/**
 * One video as read from the MediaStore; videos are equal when their ids are.
 */
public class MediaItem implements Serializable {
    public long id;
    public String path;
    // The same path under the name some callers read.
    public String filePath;
    public String displayName;
    public String title;
    public String uri;
    // Milliseconds.
    public long duration;
    public long size;
    // Seconds, for display.
    public long date;
    // Milliseconds, so the seven-day recent filter can compare it with the clock.
    public long dateAdded;
    // Seconds, as the MediaStore gives it.
    public long dateModified;

    public MediaItem() {
    }

    public String getName() {
        return displayName;
    }

    public String getTitle() {
        // Uses displayName only when title is null.
        return title != null ? title : displayName;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public String getUriString() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        // Matches on id alone; path and name are not compared.
        return o instanceof MediaItem && ((MediaItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
