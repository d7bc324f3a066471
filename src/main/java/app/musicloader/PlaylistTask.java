package app.musicloader;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import app.media.DatabaseTask;
import app.media.DispatchHelper;
import app.music.FolderEntry;
import app.music.MediaItem;
import app.repository.MusicRepository;
import app.source.SupportStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Playlist work chosen by kind: 0 loads the playlist's tracks, while 1 and any other value queue a
 * DatabaseTask when the name is not yet taken.
 */
public final class PlaylistTask implements Callable {
    public final int kind;
    public final MusicRepository holder;
    public final FolderEntry playlist;

    public PlaylistTask(MusicRepository holder, FolderEntry playlist, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                SupportStatement musicStatement = (SupportStatement) this.holder.localSource;
                ArrayList arrayList = new ArrayList();
                // The playlist is re-read by id instead of using the passed copy. The HashSet
                // drops duplicate ids but also loses the stored order.
                Iterator it = new HashSet(MyDatabase.getInstance(musicStatement.context).folderDao().getById(this.playlist.id).getSongIds()).iterator();
                while (it.hasNext()) {
                    MediaItem track = DispatchHelper.getInstance().getTrack((Long)it.next());
                    if (track != null) {
                        arrayList.add(track);
                    }
                }
                return rc.c_2.b(arrayList);
            case 1:
                SupportStatement musicStatement2 = (SupportStatement) this.holder.localSource;
                boolean z = false;
                // The result is true only when a task was queued; a name already in use gives
                // false, and no write is started.
                if (!musicStatement2.containsName(this.playlist.name)) {
                    lc.b_2.a(new DatabaseTask(musicStatement2, this.playlist, 1));
                    z = true;
                }
                return rc.c_2.b(Boolean.valueOf(z));
            default:
                SupportStatement musicStatement3 = (SupportStatement) this.holder.localSource;
                boolean z2 = false;
                if (!musicStatement3.containsName(this.playlist.name)) {
                    lc.b_2.a(new DatabaseTask(musicStatement3, this.playlist, 2));
                    z2 = true;
                }
                return rc.c_2.b(Boolean.valueOf(z2));
        }
    }
}
