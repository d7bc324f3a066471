/*
 * Callable that, depending on kind, either resolves a stored media entry's ids into media items or
 * requests caching of that entry under its name. Kind 0 reads the entry by id from the database
 * and maps each id through DatabaseManager's itemsById. Other kinds check the LoadSource held in
 * holder.payload for the entry's name and queue a CacheRunnable on lc.BackgroundRunner when it is
 * absent. Each branch wraps its result in a Single, produced synchronously when call runs.
 */
package app.musicloader;

import android.util.LongSparseArray;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import app.media.CacheRunnable;
import app.media.DatabaseManager;
import app.reporting.MultiTaskHandler;
import app.source.LoadSource;
import yb.MediaEntry;
import yb.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class MediaEntriesTask implements Callable {
    public final int kind;
    public final MultiTaskHandler holder;
    public final MediaEntry request;

    public MediaEntriesTask(MultiTaskHandler holder, MediaEntry request, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.request = request;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                LoadSource statement = (LoadSource) this.holder.payload;
                ArrayList arrayList = new ArrayList();
                // The HashSet drops duplicate ids and loses the stored order, so ids [5, 5, 9]
                // yield at most two items, in set order.
                Iterator it = new HashSet(MyDatabase.getInstance(statement.context).mediaEntryDao().getById(this.request.id).getIds()).iterator();
                while (it.hasNext()) {
                    DatabaseManager manager = DatabaseManager.getInstance();
                    long longValue = (Long)it.next();
                    MediaItem mediaItem = (MediaItem) ((LongSparseArray) manager.itemsById).get(longValue);
                    // Ids with no item in itemsById are skipped silently.
                    if (mediaItem != null) {
                        arrayList.add(mediaItem);
                    }
                }
                return io.reactivex.Single.just(arrayList);
            case 1:
                LoadSource statement2 = (LoadSource) this.holder.payload;
                boolean z = false;
                // True means the cache work was queued, not finished, since the Single emits
                // before the background runnable runs. A name already present yields false and
                // queues nothing; kinds 1 and default differ only in the mode passed to
                // CacheRunnable.
                if (!statement2.containsName(this.request.getName())) {
                    lc.BackgroundRunner.execute(new CacheRunnable(statement2, this.request, 0));
                    z = true;
                }
                return io.reactivex.Single.just(Boolean.valueOf(z));
            default:
                LoadSource statement3 = (LoadSource) this.holder.payload;
                boolean z2 = false;
                if (!statement3.containsName(this.request.getName())) {
                    lc.BackgroundRunner.execute(new CacheRunnable(statement3, this.request, 1));
                    z2 = true;
                }
                return io.reactivex.Single.just(Boolean.valueOf(z2));
        }
    }
}
