/*
 * Shared Room delete statement on history_music_table whose variant picks the SQL: 0 removes the
 * rows of one music id bound at index 1, and any other value empties the table.
 */
package app.database;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import androidx.room.SharedSQLiteStatement;

public final class HistoryMusicDeleteQuery extends SharedSQLiteStatement {
    public final int variant;

    public HistoryMusicDeleteQuery(MyDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (variant) {
            case 0:
                return "DELETE FROM history_music_table WHERE _music_id = ?";
            default:
                return "DELETE FROM history_music_table";
        }
    }
}
