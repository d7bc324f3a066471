/*
 * Room update adapter for three tables, where variant picks both the UPDATE OR ABORT statement and
 * the way an item is bound. Variant 0 updates a history row, 1 a music playlist, and any other
 * value a video playlist. Each statement sets three columns and matches the row by its key in the
 * fourth placeholder. The entity passed to the constructor is only stored.
 */
package app.database;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import converters.Converters;

import xb.FolderEntry;
import xb.HistoryMusicEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import yb.MediaEntry;

// The variant selects which table the update statement targets.
public final class MediaEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int variant;
    public final Object entity;

    public MediaEntityUpdateAdapter(Object entity, MyDatabase database, int variant) {
        super(database);
        this.variant = variant;
        this.entity = entity;
    }

    @Override
    public final String createQuery() {
        switch (variant) {
            case 0:
                return "UPDATE OR ABORT `history_music_table` SET `_music_id` = ?,`_current_position` = ?,`_date_added` = ? WHERE `_music_id` = ?";
            case 1:
                return "UPDATE OR ABORT `playlist_music_table` SET `_playlist_date_added` = ?,`_playlist_music_name` = ?,`_playlist_all_music` = ? WHERE `_playlist_date_added` = ?";
            default:
                return "UPDATE OR ABORT `playlist_video_table` SET `_playlist_video_name` = ?,`_playlist_date_added` = ?,`_playlist_all_video` = ? WHERE `_playlist_date_added` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        switch (variant) {
            case 0:
                HistoryMusicEntity music = (HistoryMusicEntity) item;
                statement.bindLong(1, music.musicId);
                statement.bindLong(2, music.currentPosition);
                statement.bindLong(3, music.dateAdded);
                statement.bindLong(4, music.musicId);
                break;
            case 1:
                FolderEntry folder = (FolderEntry) item;
                statement.bindLong(1, folder.dateAdded);
                String name = folder.name;
                // A null name or serialized music list is written as SQL NULL rather than being
                // passed to bindString.
                if (name == null) statement.bindNull(2);
                else statement.bindString(2, name);
                String converted = Converters.serialize(folder.getAllMusic());
                if (converted == null) statement.bindNull(3);
                else statement.bindString(3, converted);
                statement.bindLong(4, folder.dateAdded);
                break;
            default:
                MediaEntry entry = (MediaEntry) item;
                // A null video entry fails here with NullPointerException before any binding;
                // unlike the folder case, the name is bound without a null check.
                entry.getClass();
                statement.bindString(1, entry.getName());
                statement.bindLong(2, entry.dateAdded);
                String converted0 = Converters.serialize(entry.getAllVideo());
                if (converted0 == null) statement.bindNull(3);
                else statement.bindString(3, converted0);
                statement.bindLong(4, entry.dateAdded);
                break;
        }
    }
}
