/*
 * Writes playlist rows through Room's prepared-statement helpers: insertAdapter binds a
 * FolderEntry to a three-column insert, and insert wraps that in a transaction. deleteStatement
 * holds the matching delete, keyed on the same column that stores the entry id.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.Converters;

import xb.FolderEntry;

/**
 * Inserts and deletes music playlists (written like a Room DAO implementation).
 */
public final class MediaDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FolderEntry> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public MediaDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<FolderEntry>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement and throw, so insert's
                // transaction ends without being marked successful and nothing is kept.
                return "INSERT OR ABORT INTO `playlist_music_table` (`_playlist_date_added`,`_playlist_music_name`,`_playlist_all_music`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FolderEntry entry) {
                // The entry id goes into the _playlist_date_added column, which is the key the
                // delete statement matches on. A null name, or a null result from
                // Converters.serialize, is bound as SQL NULL.
                statement.bindLong(1, entry.id);
                if (entry.name == null) statement.bindNull(2);
                else statement.bindString(2, entry.name);
                String ids = Converters.serialize(entry.songIds);
                if (ids == null) statement.bindNull(3);
                else statement.bindString(3, ids);
            }
        };
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM playlist_music_table WHERE _playlist_date_added = ?";
            }
        };
    }

    public void insert(FolderEntry entry) {
        // Room throws here if this is called from inside a suspending transaction.
        // setTransactionSuccessful runs only after the insert returns, so a failure is rolled back
        // in endTransaction.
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
