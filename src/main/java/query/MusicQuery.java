/*
 * A Room insertion adapter for the music history table; each insert replaces any row with a
 * conflicting key.
 */
package query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import xb.HistoryMusicEntity;

/**
 * Kind 7: inserts or replaces a music history row.
 */
public final class MusicQuery extends EntityInsertionAdapter<HistoryMusicEntity> {
    public final Object dao;
    public final int kind;

    public MusicQuery(Object dao, MyDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // bind fills the three placeholders in this column order.
        return "INSERT OR REPLACE INTO `history_music_table` (`_music_id`,`_current_position`,`_date_added`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, HistoryMusicEntity entity) {
        // Indexes are 1-based and match the VALUES order: music id, position, date added.
        statement.bindLong(1, entity.musicId);
        statement.bindLong(2, entity.currentPosition);
        statement.bindLong(3, entity.dateAdded);
    }
}
