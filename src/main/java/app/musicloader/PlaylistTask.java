/*
 * Callable for playlist work chosen by kind. Kind 0 lists a playlist's tracks. The other kinds
 * check the playlist's name against the local SupportStatement and, when it is absent, queue a
 * DatabaseTask on lc.BackgroundRunner with mode 1 or 2. Results are wrapped in a Single holding
 * either a track list or a Boolean.
 */
package app.musicloader;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import app.media.DatabaseTask;
import app.media.DispatchHelper;
import xb.FolderEntry;
import xb.MediaItem;
import media.MusicSource;
import app.source.SupportStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class PlaylistTask implements Callable {
    public final int kind;
    public final MusicSource holder;
    public final FolderEntry playlist;

    public PlaylistTask(MusicSource holder, FolderEntry playlist, int kind) {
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
                // The playlist is re-read by id instead of using the passed copy, in its stored
                // order.
                Iterator it = MyDatabase.getInstance(musicStatement.context).folderDao().getById(this.playlist.id).getSongIds().iterator();
                // Ids are not deduplicated here, so a repeated id yields the same track twice; ids
                // getTrack cannot resolve are skipped.
                while (it.hasNext()) {
                    MediaItem track = DispatchHelper.getInstance().getTrack((Long)it.next());
                    if (track != null) {
                        arrayList.add(track);
                    }
                }
                return io.reactivex.Single.just(arrayList);
            case 1:
                SupportStatement musicStatement2 = (SupportStatement) this.holder.localSource;
                boolean z = false;
                // The returned Boolean only reports whether the task was queued; false means the
                // name was already present and nothing ran.
                if (!musicStatement2.containsName(this.playlist.name)) {
                    lc.BackgroundRunner.execute(new DatabaseTask(musicStatement2, this.playlist, 1));
                    z = true;
                }
                return io.reactivex.Single.just(Boolean.valueOf(z));
            // This branch differs from kind 1 only in the mode passed to DatabaseTask, 2 instead
            // of 1.
            default:
                SupportStatement musicStatement3 = (SupportStatement) this.holder.localSource;
                boolean z2 = false;
                if (!musicStatement3.containsName(this.playlist.name)) {
                    lc.BackgroundRunner.execute(new DatabaseTask(musicStatement3, this.playlist, 2));
                    z2 = true;
                }
                return io.reactivex.Single.just(Boolean.valueOf(z2));
        }
    }
}
