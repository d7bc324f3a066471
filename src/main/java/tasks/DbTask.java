/*
 * A Runnable that empties the music history table through the DAO's shared statement inside one
 * transaction.
 */
package tasks;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.DataHolder;
import app.source.SupportStatement;

import com.galrito.smartplayer.player.data.database.MyDatabase;

/**
 * Kind 26 deletes every music history row.
 */
public final class DbTask implements Runnable {
    public final Object localSource;
    public final int kind;

    public DbTask(Object localSource, int kind) {
        this.localSource = localSource;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyDatabase database = MyDatabase.getInstance(((SupportStatement) localSource).context);
        DataHolder dao = database.historyMusicDao();
        SharedSQLiteStatement deleteAll = (SharedSQLiteStatement) dao.tertiary;
        // The steps follow Room's order: check, acquire, begin, execute, mark success, then end
        // and release.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAll.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without setTransactionSuccessful, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // release sits in finally, so the shared statement is returned for reuse even when the
            // delete throws.
            deleteAll.release(statement);
        }
    }
}
