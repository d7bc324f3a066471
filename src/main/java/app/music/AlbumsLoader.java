/*
 * Reads every album row from the device's MediaStore album table, turns each row into an AlbumItem
 * and delivers the list to a callback on the Android main thread. The query and list building run
 * synchronously inside load, on whatever thread calls it. RxJava only carries the finished list,
 * through a ListResultForwarder that wraps the callback created at the start of load.
 */
package app.music;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import app.widgets.AdsLoader;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import datasource.MusicStorageDataSource;

import loader.BaseLoader;

import io.reactivex.schedulers.Schedulers;

import media.MusicSource;

import models.AlbumItem;

import app.musicloader.ListResultForwarder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import screens.AlbumsExecutor;


public final class AlbumsLoader extends BaseLoader {
    public final MusicSource source;

    public AlbumsLoader(AlbumsExecutor dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AdsLoader callback = new AdsLoader(this, 19);
        MusicStorageDataSource component = (MusicStorageDataSource) this.source.storage;
        ArrayList<AlbumItem> list = new ArrayList<>();
        // From API level 29 the URI is built from the named "external" volume; older levels use
        // the fixed external content constant.
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Albums.getContentUri("external")
                : MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = component.context.getContentResolver()
                .query(uri, new String[]{"_id", "album", "artist", "numsongs", "maxyear"}, null, null, "album ASC")) {
            // A null cursor is skipped, so the callback then receives an empty list rather than an
            // error.
            if (cursor != null) {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int albumColumn = cursor.getColumnIndexOrThrow("album");
                int artistColumn = cursor.getColumnIndexOrThrow("artist");
                int songCountColumn = cursor.getColumnIndexOrThrow("numsongs");
                int yearColumn = cursor.getColumnIndexOrThrow("maxyear");
                while (cursor.moveToNext()) {
                    AlbumItem album = new AlbumItem();
                    album.id = cursor.getLong(idColumn);
                    album.name = cursor.getString(albumColumn);
                    album.artist = cursor.getString(artistColumn);
                    album.songCount = cursor.getLong(songCountColumn);
                    album.year = cursor.getLong(yearColumn);
                    // Only maxyear is queried, so lastYear and year always hold the same value.
                    album.lastYear = album.year;
                    list.add(album);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, so albums added before a failure are still delivered and
            // a mid-scan error yields a partial list.
            Log.e("MusicStorageDataSource", "Error querying music albums", e);
        }
        // Hand the result over on a background worker, then deliver it on the main thread.
        Single task = Single.just(list).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        task.observeOn(mainScheduler).subscribe(new ListResultForwarder(callback, 7));
    }
}
