/*
 * Room entity for a music playlist. Its key is the millisecond clock value taken when the named
 * constructor runs. Only id, name and the song-id list are stored. The @Ignore fields exist only
 * on objects built in memory, and the four getters all hand out the same stored list.
 */
package xb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A music playlist; its creation time is its key.
 */
@Entity(tableName = "playlist_music_table")
public class FolderEntry implements Serializable {
    // 1 list, 2 grid.
    public static int viewMode = 1;

    /**
     * Set to System.currentTimeMillis() by the named constructor; the no-arg constructor leaves it
     * 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "_playlist_date_added")
    public long id;

    @ColumnInfo(name = "_playlist_music_name")
    public String name;

    @ColumnInfo(name = "_playlist_all_music")
    public List<Long> songIds = new ArrayList<>();

    /**
     * Not stored, so on a row read back from the table it stays 0. Only id keeps the creation
     * time.
     */
    @Ignore
    public long dateAdded;
    @Ignore
    public long createdAt;
    @Ignore
    public List items;

    /**
     * No-arg constructor; it leaves name null and the id list empty.
     */
    public FolderEntry() {
    }

    @Ignore
    public FolderEntry(String name) {
        this.name = name;
        id = System.currentTimeMillis();
        dateAdded = id;
        createdAt = id;
    }

    /**
     * All four getters return the live field, not a copy. Adding to the result changes the
     * playlist in memory.
     */
    public List<Long> getSongIds() {
        return songIds;
    }

    public List<Long> getIds() {
        return songIds;
    }

    public List<Long> getItemIds() {
        return songIds;
    }

    public List<Long> getAllMusic() {
        return songIds;
    }
}
