/*
 * Room entity for a video playlist, keyed by the millisecond clock value taken in the named
 * constructor. Only the name, key and list of video ids are stored. dateAdded is set in memory
 * only, and the three id getters share one list.
 */
package yb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A video playlist; its creation time is its key.
 */
@Entity(tableName = "playlist_video_table")
public class MediaEntry implements Serializable {
    // 1 list, 2 grid.
    public static int viewMode = 1;

    @ColumnInfo(name = "_playlist_video_name")
    public String name;

    /**
     * Primary key. The named constructor sets it from the clock; the no-arg constructor leaves it
     * 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "_playlist_date_added")
    public long id;

    @ColumnInfo(name = "_playlist_all_video")
    public List<Long> videoIds = new ArrayList<>();

    /**
     * Not stored; on a loaded row it stays 0, while id still holds the same creation time.
     */
    @Ignore
    public long dateAdded;

    public MediaEntry() {
    }

    @Ignore
    public MediaEntry(String name) {
        this.name = name;
        id = System.currentTimeMillis();
        dateAdded = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Each getter returns the stored list itself, not a copy; edits through it change the playlist
     * in memory.
     */
    public List<Long> getIds() {
        return videoIds;
    }

    public List<Long> getItemIds() {
        return videoIds;
    }

    public List<Long> getAllVideo() {
        return videoIds;
    }
}
