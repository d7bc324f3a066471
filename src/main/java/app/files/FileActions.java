/*
 * Stores favourite ids as strings in one preference set shared by songs and videos, so an id
 * counts as a favourite for whichever kind carries it. Each change reads the set through
 * getSavedIds, edits a copy and writes it back with saveIds. The lookup methods turn ids back into
 * items through the song source and the video cache, and drop ids that resolve to nothing. The
 * remove, delete and contains methods forward to setFavorite or isFavorite with the caller's flag.
 */
package app.files;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;

import app.media.DatabaseManager;
import app.media.DispatchHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites store: the ids of favourite videos and songs in prefs "videoPlayer", key favorite_ids.
 */
public final class FileActions {
    public static final String KEY = "favorite_ids";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("videoPlayer", Context.MODE_PRIVATE);
    }

    public static Set<Long> getSavedIds(Context context) {
        Set<Long> ids = new HashSet<>();
        // The set returned by getStringSet is copied into a new set of Longs and is never changed
        // in place. An entry that is not a number makes Long.parseLong throw
        // NumberFormatException.
        for (String id : prefs(context).getStringSet(KEY, new HashSet<>())) {
            ids.add(Long.parseLong(id));
        }
        return ids;
    }

    public static void saveIds(Context context, Set<Long> ids) {
        Set<String> values = new HashSet<>();
        for (Long id : ids) {
            values.add(String.valueOf(id));
        }
        // A fresh set is stored on each call. An empty set is stored as an empty set; the key is
        // not removed.
        prefs(context).edit().putStringSet(KEY, values).apply();
    }

    /**
     * Adding an id that is already present, or removing one that is absent, leaves the set
     * unchanged, but it is still written back.
     */
    public static void setFavorite(Context context, long id, boolean favorite) {
        Set<Long> ids = getSavedIds(context);
        if (favorite) ids.add(id);
        else ids.remove(id);
        saveIds(context, ids);
    }

    public static boolean isFavorite(Context context, long id) {
        return getSavedIds(context).contains(id);
    }

    public static boolean containsSong(Context context, long id) {
        return isFavorite(context, id);
    }

    /**
     * This and the next four methods only set the favourite flag to the value passed: true adds
     * the id and false removes it.
     */
    public static void removeMedia(Context context, long id, boolean favorite) {
        setFavorite(context, id, favorite);
    }

    public static void removeVideo(Context context, long id, boolean favorite) {
        setFavorite(context, id, favorite);
    }

    public static void removeEntry(Context context, long id, boolean favorite) {
        setFavorite(context, id, favorite);
    }

    public static void deleteTrack(Context context, long id, boolean favorite) {
        setFavorite(context, id, favorite);
    }

    public static void deleteVideo(Context context, long id, boolean favorite) {
        setFavorite(context, id, favorite);
    }

    // The favourite songs still on the device.
    public static ArrayList<xb.MediaItem> getFavoriteMusic(Context context) {
        ArrayList<xb.MediaItem> list = new ArrayList<>();
        // The order follows the HashSet iteration of the ids, so the list has no fixed sequence.
        for (Long id : getSavedIds(context)) {
            xb.MediaItem track = DispatchHelper.getInstance().getTrack(id);
            if (track != null) list.add(track);
        }
        return list;
    }

    // The favourite videos still on the device.
    public static ArrayList<yb.MediaItem> getFavoriteVideos(Context context) {
        ArrayList<yb.MediaItem> list = new ArrayList<>();
        LongSparseArray videos = (LongSparseArray) DatabaseManager.getInstance().itemsById;
        for (Long id : getSavedIds(context)) {
            Object video = videos.get(id);
            if (video != null) list.add((yb.MediaItem) video);
        }
        return list;
    }

    // A video is found by its path among the scanned videos.
    public static yb.MediaItem findVideo(String path) {
        // Scans a copy of every cached video, so the cost grows with the library. A null path
        // matches nothing and gives null, and when several videos share one path the first in
        // cache order wins.
        for (Object item : DatabaseManager.getInstance().getAllMedia()) {
            if (path != null && path.equals(((yb.MediaItem) item).path)) return (yb.MediaItem) item;
        }
        return null;
    }

    /**
     * Gives false both when no cached video has the path and when that video is not a favourite.
     */
    public static boolean isFlagged(Context context, String path) {
        yb.MediaItem video = findVideo(path);
        return video != null && isFavorite(context, video.id);
    }

    public static boolean canAccess(Context context, String path) {
        return isFlagged(context, path);
    }

    public static void deleteFile(Context context, String path, boolean favorite) {
        yb.MediaItem video = findVideo(path);
        // A path that is not in the cache changes nothing.
        if (video != null) setFavorite(context, video.id, favorite);
    }
}
