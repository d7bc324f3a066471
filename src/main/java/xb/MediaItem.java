/*
 * Plain holder for one music track's MediaStore values. Equality and hash use only id. Sets and
 * list lookups therefore treat two objects with the same id as one track, even when their other
 * fields differ.
 */
package xb;

import java.io.Serializable;

/**
 * One music track as read from the MediaStore; tracks are equal when their ids are.
 */
public class MediaItem implements Serializable {
    public long id;
    // The same id under the name some callers read.
    public long mediaId;
    public String uri;
    public String path;
    public String displayName;
    public String title;
    public String artist;
    public String album;
    // Milliseconds.
    public long duration;
    // Seconds, as the MediaStore gives it.
    public long dateAdded;
    public long size;

    public MediaItem() {
    }

    public String getTitle() {
        // Falls back to displayName only when title is null. An empty title is returned as it is.
        return title != null ? title : displayName;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUriString() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        // Compares id only, so mediaId, path and the other fields do not affect equality.
        return o instanceof MediaItem && ((MediaItem) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent for
        // hash-based collections.
        return Long.hashCode(id);
    }
}
