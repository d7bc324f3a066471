/*
 * A plain Serializable holder of one album's id, name, artist, song count and two year fields.
 */
package models;

import java.io.Serializable;

/**
 * One album of the MediaStore.
 */
public class AlbumItem implements Serializable {
    public long id;
    public String name;
    public String artist;
    public long songCount;
    public long year;
    public long lastYear;
}
