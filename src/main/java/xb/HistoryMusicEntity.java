/*
 * Room entity for one played music track. musicId is the primary key, so the table holds at most
 * one row per track. mediaItem is not stored and must be attached after loading.
 */
package xb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One played track in the music history; the track itself is attached after loading.
 */
@Entity(tableName = "history_music_table")
public class HistoryMusicEntity implements Serializable {
    @PrimaryKey
    @ColumnInfo(name = "_music_id")
    public long musicId;

    /**
     * Playback position of the track; its unit is set by whoever writes the row.
     */
    @ColumnInfo(name = "_current_position")
    public long currentPosition;

    @ColumnInfo(name = "_date_added")
    public long dateAdded;

    /**
     * Stays null on a row read from the table until a caller sets it.
     */
    @Ignore
    public MediaItem mediaItem;
}
