/*
 * Queries MediaStore for all videos and maps each cursor row to a yb.MediaItem, keeping the
 * query's date_added descending order. A failure returns whatever was read before it instead of
 * throwing.
 */
package app.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import yb.MediaItem;

/**
 * The video MediaStore source: reads every video of the external volume, newest first.
 */
public final class VideoStoreLoader {
    public final Context context;
    public final int kind;

    public VideoStoreLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public List<MediaItem> loadVideos() {
        List<MediaItem> videos = new ArrayList<>();
        if (context == null) {
            return videos;
        }
        // From API 29 the volume-named content URI is used; earlier versions use the fixed
        // external URI.
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "_display_name", "title", "_data", "duration", "_size", "date_added", "date_modified", "bucket_display_name"};
        // The column indices read below follow this projection's order, so adding or moving a
        // column means changing those indices as well.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date_added DESC")) {
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.id = cursor.getLong(0);
                item.displayName = cursor.getString(1);
                item.title = cursor.getString(2);
                item.path = cursor.getString(3);
                item.filePath = item.path;
                item.duration = cursor.getLong(4);
                item.size = cursor.getLong(5);
                // MediaStore's date_added is in seconds and is scaled to milliseconds, so
                // 1700000000 becomes 1700000000000. date_modified, and date copied from it, keep
                // the raw value.
                item.dateAdded = cursor.getLong(6) * 1000L;
                item.dateModified = cursor.getLong(7);
                item.date = item.dateModified;
                // The row URI is always built from the external video URI and the id, whichever
                // URI the query used.
                item.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id).toString();
                videos.add(item);
            }
        } catch (RuntimeException e) {
            Log.e("SupportStatement", "video query failed", e);
        }
        return videos;
    }
}
