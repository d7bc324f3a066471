package app.music;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

import async.Scheduler;
import async.Streams;

import app.seek.AppCallbacks;

import core.AppComponent;

import loader.BaseLoader;

import mainthread.Schedulers;

import media.MusicSource;

import model.ArtistItem;

import app.musicloader.ListResultForwarder;

import ops.ScheduledTask;

import screens.ArtistsExecutor;

import workers.Threads;

public final class ArtistsLoader extends BaseLoader {
    public final MusicSource source;

    public ArtistsLoader(ArtistsExecutor dataExecutor, MusicSource source) {
        super(dataExecutor, 6);
        this.source = source;
    }

    public final void load() {
        AppCallbacks callback = new AppCallbacks(this, 23);
        AppComponent component = (AppComponent) this.source.storage;
        Log.d("aaa", "getAllMusicArtist");
        // Duplicates are dropped only as far as ArtistItem's equals and hashCode allow.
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
                    artist.info = component.artistInfo(cursor.getLong(idColumn));
                    set.add(artist);
                }
            }
        } catch (Exception e) {
            Log.e("aaa", "Error retrieving music artists", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Hand the result over on a background worker, then deliver it on the main thread.
        ScheduledTask task = Streams.of(new ArrayList<>(set)).runOn(Threads.background);
        Scheduler mainScheduler = Schedulers.main();
        new ScheduledTask(task, mainScheduler, 0).subscribe(new ListResultForwarder(callback, 0));
    }
}
