package app.media;

import app.core.DatabaseConnection;
import app.data.MediaRepository;
import app.database.MediaDao;
import app.model.FolderEntry;
import app.sqlite.SupportStatement;
import app.statement.DaoFactory;

import com.galrito.smartplayer.player.data.database.MyDatabase;

/**
 * Kind 0 deletes the entry's row by id; every other kind inserts the entry.
 */
public final class DatabaseTask implements Runnable {
    public final int kind;
    public final MediaRepository dao;
    public final FolderEntry item;

    public DatabaseTask(MediaRepository storage, FolderEntry mediaItem, int value) {
        kind = value;
        dao = storage;
        item = mediaItem;
    }

    @Override
    public void run() {
        int index = kind;
        FolderEntry mediaItem = item;
        MediaRepository mediaStorage = dao;
        switch (index) {
            case 0: {
                MediaDao dao2 = MyDatabase.getInstance(mediaStorage.context).mediaDao();
                long fileId = mediaItem.id;
                DatabaseConnection db = (DatabaseConnection) dao2.database;
                // Must run off the main thread.
                db.assertNotMainThread();
                DaoFactory stmtCache = (DaoFactory) dao2.deleteStatement;
                SupportStatement acquire = stmtCache.acquire();
                acquire.bindLong(1, fileId);
                // If the delete throws, endTransaction runs without setTransactionSuccessful and
                // the transaction rolls back. The statement is released in either case.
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
