/*
 * Wraps a context for reads of the Room database's music playlists.
 */
package app.source;

import android.content.Context;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import xb.FolderEntry;

/**
 * The music side of the Room database.
 */
public class SupportStatement {
    public Context context;

    public SupportStatement(Context context) {
        this.context = context;
    }

    // Whether a music playlist of that name exists.
    public boolean containsName(String name) {
        for (FolderEntry entry : MyDatabase.getInstance(context).folderDao().getAll()) {
            // Every playlist is read on each call. A null name never matches, and the match is
            // exact and case sensitive.
            if (name != null && name.equals(entry.name)) {
                return true;
            }
        }
        return false;
    }
}
