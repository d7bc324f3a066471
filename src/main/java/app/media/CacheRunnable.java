/*
 * Runs one database change for a single media entry on whatever thread executes it, using the app
 * database reached through the context of the given LoadSource. The kind value chosen at
 * construction picks the change: kinds 0 and 1 both insert the entry through the playlist DAO, and
 * any other kind deletes the row whose id matches the entry. The delete path checks that it is off
 * the main thread and wraps the statement in a transaction.
 */
package app.media;

import androidx.room.RoomDatabase;
import app.source.LoadSource;
import yb.MediaEntry;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import app.util.VideoPlaylistDao;

import com.galrito.smartplayer.player.data.database.MyDatabase;

public final class CacheRunnable implements Runnable {

    public final int kind;
    public final LoadSource dao;
    public final MediaEntry entry;

    /**
     * All three values are fixed here; run() only reads them, so one instance always repeats the
     * same change.
     */
    public CacheRunnable(LoadSource storage, MediaEntry folderItem, int val) {
        kind = val;
        dao = storage;
        entry = folderItem;
    }

    @Override
    public void run() {
        int index = kind;
        MediaEntry song = entry;
        LoadSource mediaStorage = dao;
        switch (index) {
            case 0:
                MyDatabase.getInstance(mediaStorage.context).videoPlaylistDao().insert(song);
                return;
            case 1:
                MyDatabase.getInstance(mediaStorage.context).videoPlaylistDao().insert(song);
                return;
            default: {
                VideoPlaylistDao cache = MyDatabase.getInstance(mediaStorage.context).videoPlaylistDao();
                // The entry's id becomes the delete statement's single bound parameter.
                long entryId = song.id;
                ((RoomDatabase) cache.database).assertNotMainThread();
                // The shared statement is checked out here and released in the finally block
                // below, so it goes back for reuse even when the delete throws.
                SupportSQLiteStatement acquire = ((SharedSQLiteStatement) cache.deleteStatement).acquire();
                acquire.bindLong(1, entryId); // 1-based index
                ((RoomDatabase) cache.database).beginTransaction();
                try {
                    // The transaction commits only if setTransactionSuccessful is reached; if the
                    // delete throws, endTransaction closes it without committing.
                    acquire.executeUpdateDelete();
                    ((RoomDatabase) cache.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) cache.database).endTransaction();
                    ((SharedSQLiteStatement) cache.deleteStatement).release(acquire);
                }
                return;
            }
        }
    }
}
