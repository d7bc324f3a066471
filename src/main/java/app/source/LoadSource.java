/*
 * Holds a context and checks whether a video playlist name is already used by reading every
 * playlist from Room.
 */
package app.source;

import android.content.Context;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import yb.MediaEntry;

/**
 * The video local (Room) source: answers questions about the video playlists.
 */
public final class LoadSource {
    public final Context context;
    public final int kind;

    public LoadSource(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    // True when a video playlist of that name exists.
    public boolean containsName(String name) {
        // The match is exact and case sensitive. Entries with a null name never match, and a null
        // argument always gives false.
        for (MediaEntry entry : MyDatabase.getInstance(context).playlistDao().getAll()) {
            if (entry.getName() != null && entry.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
