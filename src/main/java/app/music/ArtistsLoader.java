/*
 * Lists artists from the MediaStore artist table and attaches to each one the result of looking up
 * its id through the music storage data source. The artists are then delivered as a list to a
 * main-thread callback. As in the album loader, the query and the per-artist lookups run
 * synchronously in load, and RxJava only carries the finished list.
 */
package app.music;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import app.seek.AppCallbacks;

import datasource.MusicStorageDataSource;

import loader.BaseLoader;

import io.reactivex.schedulers.Schedulers;

import media.MusicSource;

import models.ArtistItem;

import app.musicloader.ListResultForwarder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import screens.ArtistsExecutor;


public final class ArtistsLoader extends BaseLoader {
    public final MusicSource source;

    public ArtistsLoader(ArtistsExecutor dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AppCallbacks callback = new AppCallbacks(this, 23);
        MusicStorageDataSource component = (MusicStorageDataSource) this.source.storage;
        Log.d("aaa", "getAllMusicArtist");
        // A HashSet collects the artists, so the delivered list has no defined order and items
        // equal under ArtistItem's own equality appear once.
        HashSet<ArtistItem> set = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = component.context.getContentResolver()
                    .query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist"},
                    null, null, null);
            if (cursor != null) {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int artistColumn = cursor.getColumnIndexOrThrow("artist");
                while (cursor.moveToNext()) {
                    ArtistItem artist = new ArtistItem();
                    cursor.getLong(idColumn);
                    artist.name = cursor.getString(artistColumn);
                    // One artistInfo call is made per cursor row, while the cursor is still open.
                    artist.songs = component.artistInfo(cursor.getLong(idColumn));
                    set.add(artist);
                }
            }
        } catch (Exception e) {
            Log.e("aaa", "Error retrieving music artists", e);
        } finally {
            // The cursor is closed on every path, including after an exception, since no
            // try-with-resources is used here.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Hand the result over on a background worker, then deliver it on the main thread.
        Single task = Single.just(new ArrayList<>(set)).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        task.observeOn(mainScheduler).subscribe(new ListResultForwarder(callback, 0));
    }
}
