/*
 * Holds the single Room database of the app, which stores music history, music playlists and video
 * playlists, and gives out its DAOs. getInstance builds it once with double-checked locking on the
 * application context, so no Activity is held. The Room-generated DAOs come from the abstract
 * methods, some of them under several names, while MediaDao, VideoPlaylistDao and DataHolder are
 * built by hand around this database and cached per instance.
 */
package com.galrito.smartplayer.player.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.database.DataHolder;
import app.database.MediaDao;
import app.util.VideoPlaylistDao;

import converters.Converters;

import xb.FolderEntry;
import xb.HistoryMusicEntity;
import yb.MediaEntry;

/**
 * The app's Room database: music history, music playlists and video playlists.
 */
@Database(entities = {HistoryMusicEntity.class, FolderEntry.class, MediaEntry.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class MyDatabase extends RoomDatabase {
    // volatile, so a thread never sees a partly built instance through the unlocked first check.
    private static volatile MyDatabase instance;
    private MediaDao mediaDao;
    private VideoPlaylistDao videoPlaylistDao;
    private DataHolder historyMusicDao;

    public abstract FolderDao folderDao();

    public abstract PlaylistDao playlistDao();

    public static MyDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyDatabase.class) {
                // Checked again under the lock, because another thread may have built the database
                // while this one waited.
                if (instance == null) {
                    // Several screens read playlists on the UI thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, "video_player_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    // getDatabase, getPlaylistDao, getVideoDao and mediaEntryDao are other names for the same
    // objects.
    public static MyDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public FolderDao getPlaylistDao() {
        return folderDao();
    }

    public PlaylistDao getVideoDao() {
        return playlistDao();
    }

    public PlaylistDao mediaEntryDao() {
        return playlistDao();
    }

    // synchronized, so two threads asking at once get one shared object; the same holds for the
    // two methods below.
    public synchronized MediaDao mediaDao() {
        if (mediaDao == null) mediaDao = new MediaDao(this);
        return mediaDao;
    }

    public synchronized VideoPlaylistDao videoPlaylistDao() {
        if (videoPlaylistDao == null) videoPlaylistDao = new VideoPlaylistDao(this);
        return videoPlaylistDao;
    }

    public synchronized DataHolder historyMusicDao() {
        if (historyMusicDao == null) historyMusicDao = new DataHolder(this);
        return historyMusicDao;
    }
}
