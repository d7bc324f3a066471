package app.music;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import ads.AdsLoader;

import async.Scheduler;
import async.Streams;

import core.AppComponent;

import loader.BaseLoader;

import mainthread.Schedulers;

import media.MusicSource;

import model.AlbumItem;

import app.musicloader.ListResultForwarder;

import ops.ScheduledTask;

import screens.AlbumsExecutor;

import workers.Threads;

public final class AlbumsLoader extends BaseLoader {
    public final MusicSource source;

    public AlbumsLoader(AlbumsExecutor dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AdsLoader callback = new AdsLoader(this, 19);
        AppComponent component = (AppComponent) this.source.storage;
        ArrayList<AlbumItem> list = new ArrayList<>();
        // From API 29 the external volume is named through getContentUri; older releases use the
        // fixed EXTERNAL_CONTENT_URI constant.
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Albums.getContentUri("external")
                : MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // Try-with-resources closes the cursor even when a column lookup throws. Rows are sorted
        // by album name at query time, so no sorting is needed afterwards.
        try (Cursor cursor = component.context.getContentResolver()
                .query(uri, new String[]{"_id", "album", "artist", "numsongs", "maxyear"}, null, null, "album ASC")) {
            // A null cursor delivers an empty list instead of an error.
            if (cursor != null) {
                // A missing column throws here. The catch below logs it, and whatever rows were
                // already added are still delivered.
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
                    list.add(album);
                }
            }
        } catch (Exception e) {
            Log.e("MusicStorageDataSource", "Error querying music albums", e);
        }
        // Hand the result over on a background worker, then deliver it on the main thread.
        ScheduledTask task = Streams.of(list).runOn(Threads.background);
        Scheduler mainScheduler = Schedulers.main();
        new ScheduledTask(task, mainScheduler, 0).subscribe(new ListResultForwarder(callback, 7));
    }
}
