/*
 * Queries the MediaStore audio table for one artist's tracks and copies each row into a MediaItem.
 * When the query throws, the error is logged and not passed on, so the caller gets an empty list
 * or only the rows read before the failure.
 */
package datasource;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import xb.MediaItem;

/**
 * Music tracks from the MediaStore.
 */
public class MusicStorageDataSource {
    public Context context;

    public MusicStorageDataSource(Context context) {
        this.context = context;
    }

    // The tracks of one artist, by display name.
    public List<MediaItem> artistInfo(long artistId) {
        ArrayList<MediaItem> songs = new ArrayList<>();
        // API 29 and up asks for the external volume by name; older versions use the fixed
        // external content URI.
        Uri collection = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "_display_name", "artist", "album", "_data", "duration", "date_added", "_size"};
        // Only rows of this artist that have a file path are returned, sorted by display name;
        // try-with-resources closes the cursor even on error.
        try (Cursor cursor = context.getContentResolver().query(collection, projection,
                "artist_id = ? AND _data NOT NULL", new String[]{String.valueOf(artistId)}, "_display_name ASC")) {
            // query may return null, which leaves the list empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MediaItem song = new MediaItem();
                    song.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    song.mediaId = song.id;
                    // The play URI is the content URI plus the row id, e.g. id 42 gives
                    // .../audio/media/42.
                    song.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id).toString();
                    song.displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    song.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    song.album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                    song.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    song.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                    song.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                    song.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    songs.add(song);
                }
            }
        } catch (Exception e) {
            Log.e("MusicStorageDataSource", "Error querying music of artist", e);
        }
        return songs;
    }
}
