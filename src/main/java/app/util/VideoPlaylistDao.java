/*
 * Writes video playlists to playlist_video_table through Room's statement helpers. insert binds
 * the name, the id and the serialized video id list into an INSERT OR REPLACE. It runs in its own
 * transaction, so a row with a clashing key is replaced. deleteStatement is prepared with the
 * query that deletes by _playlist_date_added.
 */
package app.util;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.Converters;

import yb.MediaEntry;

/**
 * Inserts (or, for a known id, renames) and deletes video playlists (written like a Room DAO
 * implementation).
 */
public final class VideoPlaylistDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MediaEntry> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public VideoPlaylistDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<MediaEntry>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `playlist_video_table` (`_playlist_video_name`,`_playlist_date_added`,`_playlist_all_video`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MediaEntry entry) {
                if (entry.name == null) statement.bindNull(1);
                else statement.bindString(1, entry.name);
                // The entry's id is stored in _playlist_date_added, the same column the delete
                // query matches on.
                statement.bindLong(2, entry.id);
                // Converters.serialize turns the video id list into one string, and a null result
                // is stored as SQL NULL.
                String ids = Converters.serialize(entry.videoIds);
                if (ids == null) statement.bindNull(3);
                else statement.bindString(3, ids);
            }
        };
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM playlist_video_table WHERE _playlist_date_added = ?";
            }
        };
    }

    public void insert(MediaEntry entry) {
        // Room rejects this blocking call inside a suspending transaction. The finally block
        // always ends the transaction, and a throwing insert never reaches
        // setTransactionSuccessful, so its write rolls back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
