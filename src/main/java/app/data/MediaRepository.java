/*
 * Answers whether the app may read media and keeps a watch history of video ids. Every history
 * change reads the whole stored string through entries, edits the list in memory and writes it all
 * back through save, so each call is one full read-modify-write. getHistory joins the stored ids
 * with the video cache in DatabaseManager, which a scan must already have filled, to build
 * MediaFile rows. The prefs file is shared with the favourites store, which uses a different key.
 */
package app.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.LongSparseArray;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.data.model.MediaFile;
import app.media.DatabaseManager;

/**
 * Media permission checks and the video watch history, kept newest first in the "videoPlayer" prefs
 * as "id:playedAt" pairs under "video_history".
 */
public final class MediaRepository {
    /**
     * Delegates to hasMediaPermission, so both names always give the same answer.
     */
    public static boolean hasPermissions(Activity activity) {
        return hasMediaPermission(activity);
    }

    public static boolean hasMediaPermission(Activity activity) {
        // From API 33 both the audio and the video read permissions must be granted, and one alone
        // gives false; older versions need only the storage read permission.
        if (Build.VERSION.SDK_INT >= 33) {
            return granted(activity, Manifest.permission.READ_MEDIA_AUDIO) && granted(activity, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("videoPlayer", Context.MODE_PRIVATE);
    }

    /**
     * Parses the stored string into [id, playedAt] pairs in stored order. With no saved value, the
     * empty default splits into one empty piece, which has no colon and is skipped, so the result
     * is empty. For example "5:100,9:200" gives [5,100] then [9,200]. A piece that is not exactly
     * two colon-separated parts is dropped, and a non-numeric part makes Long.parseLong throw
     * NumberFormatException.
     */
    private static List<long[]> entries(Context context) {
        List<long[]> entries = new ArrayList<>();
        for (String pair : prefs(context).getString("video_history", "").split(",")) {
            String[] parts = pair.split(":");
            if (parts.length == 2) {
                entries.add(new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])});
            }
        }
        return entries;
    }

    /**
     * Writes the pairs back in list order with no comma before the first. An empty list stores the
     * empty string, which entries reads back as no entries. apply writes the prefs in the
     * background.
     */
    private static void save(Context context, List<long[]> entries) {
        StringBuilder sb = new StringBuilder();
        for (long[] entry : entries) {
            sb.append(sb.length() == 0 ? "" : ",").append(entry[0]).append(':').append(entry[1]);
        }
        prefs(context).edit().putString("video_history", sb.toString()).apply();
    }

    // Videos no longer on the device are left out.
    public static List<MediaFile> getHistory(Context context) {
        // The cast assumes the cache's id map holds yb.MediaItem values. Entries whose id is
        // missing are skipped here but stay stored, so they come back if that id is scanned again.
        LongSparseArray<yb.MediaItem> videos = (LongSparseArray<yb.MediaItem>) DatabaseManager.getInstance().itemsById;
        List<MediaFile> history = new ArrayList<>();
        for (long[] entry : entries(context)) {
            yb.MediaItem video = videos.get(entry[0]);
            if (video != null) {
                history.add(new MediaFile(video, entry[1]));
            }
        }
        return history;
    }

    public static void addHistory(Context context, long id) {
        List<long[]> entries = entries(context);
        // Dropping any earlier pair for the id before inserting at index 0 keeps one entry per
        // video, newest first. The list has no size limit.
        entries.removeIf(entry -> entry[0] == id);
        entries.add(0, new long[]{id, System.currentTimeMillis()});
        save(context, entries);
    }

    public static void removeHistory(Context context, long id) {
        List<long[]> entries = entries(context);
        // Removes every pair with this id. An id that is not in the history leaves the list
        // unchanged, but it is still written back.
        entries.removeIf(entry -> entry[0] == id);
        save(context, entries);
    }

    public static void clearHistory(Context context) {
        save(context, new ArrayList<>());
    }
}
