/*
 * Runs one database change for a single folder entry, using the app database reached through the
 * context of the given SupportStatement. Kind 0 deletes the row whose id matches the entry, and
 * every other kind inserts the entry through the media DAO. The delete runs in its own transaction
 * on a shared statement and refuses to run on the main thread.
 */
package app.media;

import androidx.room.RoomDatabase;
import app.source.SupportStatement;
import app.database.MediaDao;
import xb.FolderEntry;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;

import com.galrito.smartplayer.player.data.database.MyDatabase;

public final class DatabaseTask implements Runnable {
    public final int kind;
    public final SupportStatement dao;
    public final FolderEntry item;

    /**
     * The constructor only stores its arguments; nothing touches the database until run() is
     * called.
     */
    public DatabaseTask(SupportStatement storage, FolderEntry mediaItem, int value) {
        kind = value;
        dao = storage;
        item = mediaItem;
    }

    @Override
    public void run() {
        int index = kind;
        FolderEntry mediaItem = item;
        SupportStatement mediaStorage = dao;
        switch (index) {
            case 0: {
                MediaDao dao2 = MyDatabase.getInstance(mediaStorage.context).mediaDao();
                long fileId = mediaItem.id;
                RoomDatabase db = (RoomDatabase) dao2.database;
                // Called before any statement work so a main-thread call fails before a statement
                // is checked out or a transaction is opened.
                db.assertNotMainThread();
                SharedSQLiteStatement stmtCache = (SharedSQLiteStatement) dao2.deleteStatement;
                // The statement is reused across calls; it is bound to the entry's id and handed
                // back in the finally block.
                SupportSQLiteStatement acquire = stmtCache.acquire();
                acquire.bindLong(1, fileId);
                // The commit happens only when setTransactionSuccessful runs; an exception from
                // the delete leaves endTransaction to close the transaction without committing.
                db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    stmtCache.release(acquire);
                }
                return;
            }
            case 1:
                MyDatabase.getInstance(mediaStorage.context).mediaDao().insert(mediaItem);
                return;
            default:
                MyDatabase.getInstance(mediaStorage.context).mediaDao().insert(mediaItem);
                return;
        }
    }
}
