/*
 * Room data access for video playlists in playlist_video_table, keyed by _playlist_date_added.
 * getAll and getAllPlaylists copy their query results into ArrayLists, and updateVideoIds
 * delegates to updateMediaIds.
 */
package com.galrito.smartplayer.player.data.database;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import xb.FolderEntry;
import yb.MediaEntry;

/**
 * Video playlists, plus the music playlist list the music menus offer.
 */
@Dao
public abstract class PlaylistDao {
    @Query("SELECT * FROM playlist_video_table")
    public abstract List<MediaEntry> loadAll();

    public ArrayList<MediaEntry> getAll() {
        return new ArrayList<>(loadAll());
    }

    /**
     * Reads the same music table as FolderDao.loadAll, so music menus can list playlists through
     * this DAO too.
     */
    @Query("SELECT * FROM playlist_music_table")
    public abstract List<FolderEntry> loadAllPlaylists();

    public ArrayList<FolderEntry> getAllPlaylists() {
        return new ArrayList<>(loadAllPlaylists());
    }

    @Query("SELECT * FROM playlist_video_table WHERE _playlist_date_added = :id")
    public abstract MediaEntry getById(long id);

    /**
     * Replaces the stored id list of that playlist as a whole.
     */
    @Query("UPDATE playlist_video_table SET _playlist_all_video = :ids WHERE _playlist_date_added = :id")
    public abstract void updateMediaIds(long id, List<Long> ids);

    public void updateVideoIds(long id, List<Long> ids) {
        updateMediaIds(id, ids);
    }
}
