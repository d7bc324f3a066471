/*
 * Holds the scanned videos twice, as an ordered set for listing and as an id map for lookup, and
 * every write keeps the two in step. Writes and whole-collection reads are synchronized on the
 * instance, and getAllMedia hands out copies so callers can iterate without the lock. getInstance
 * creates the single instance lazily with double-checked locking on the volatile field.
 */
package app.media;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import yb.MediaItem;

/**
 * In-memory cache of the device's videos: a set plus an id map, refilled by each video scan.
 */
public final class DatabaseManager {
    public static volatile DatabaseManager instance;
    public Object allVideos = new HashSet<MediaItem>();
    public Object itemsById = new LongSparseArray<MediaItem>();

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public static DatabaseManager getDao() {
        return getInstance();
    }

    // Replaces both collections with the given scan result.
    public synchronized void replaceAll(Collection<MediaItem> videos) {
        HashSet<MediaItem> set = new LinkedHashSet<>(); // keeps the scan's order, newest first
        LongSparseArray<MediaItem> map = new LongSparseArray<>();
        for (MediaItem item : videos) {
            set.add(item);
            map.put(item.id, item);
        }
        // Both fields are swapped only after the new collections are complete, so a reader holding
        // an old reference still sees a whole scan. When ids repeat, the map keeps the last item.
        allVideos = set;
        itemsById = map;
    }

    public synchronized void insert(MediaItem item) {
        ((LongSparseArray) itemsById).put(item.id, item);
        ((Set) allVideos).add(item);
    }

    public void addVideo(MediaItem item) {
        insert(item);
    }

    // The item is looked up before its id is removed, or the set would keep it.
    public synchronized void delete(long id) {
        Object item = ((LongSparseArray) itemsById).get(id);
        if (item != null) {
            ((Set) allVideos).remove(item);
        }
        ((LongSparseArray) itemsById).remove(id);
    }

    public void removeVideo(long id) {
        delete(id);
    }

    public void deleteById(long id) {
        delete(id);
    }

    public synchronized void deleteVideo(String path) {
        // Iterates a copy because delete removes from this same set, which would otherwise throw
        // ConcurrentModificationException. Every video with the path is removed, and a null path
        // removes none. The nested synchronized delete re-enters the lock this thread already
        // holds.
        for (Object item : new ArrayList<>((Set) allVideos)) {
            if (path != null && path.equals(((MediaItem) item).path)) {
                delete(((MediaItem) item).id);
            }
        }
    }

    public synchronized ArrayList getAllMedia() {
        return new ArrayList<>((Set) allVideos);
    }

    /**
     * Walks the live set under the lock and keeps the items RecentFilter accepts, in set order.
     */
    public synchronized List getRecentVideos() {
        List result = new ArrayList();
        RecentFilter filter = new RecentFilter();
        for (Object item : (Set) allVideos) {
            if (filter.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
