/*
 * An artist name with its tracks; equality and hash use only the name.
 */
package models;

import java.io.Serializable;
import java.util.List;

import xb.MediaItem;

/**
 * One artist with the tracks the MediaStore holds for it; artists are equal by name.
 */
public class ArtistItem implements Serializable {
    public String name;
    public List<MediaItem> songs;

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null names as equal, and songs are ignored, so artists with
        // the same name match.
        return o instanceof ArtistItem && java.util.Objects.equals(((ArtistItem) o).name, name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
