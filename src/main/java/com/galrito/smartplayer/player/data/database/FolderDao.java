/*
 * Room data access for music playlists in playlist_music_table, which uses the
 * _playlist_date_added column as the lookup key. getAll copies the query result into an ArrayList,
 * and updatePlaylistSongs only delegates to updateFolderIds.
 */
package com.galrito.smartplayer.player.data.database;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import xb.FolderEntry;

/**
 * Music playlists.
 */
@Dao
public abstract class FolderDao {
    @Query("SELECT * FROM playlist_music_table")
    public abstract List<FolderEntry> loadAll();

    public ArrayList<FolderEntry> getAll() {
        return new ArrayList<>(loadAll());
    }

    @Query("SELECT * FROM playlist_music_table WHERE _playlist_date_added = :id")
    public abstract FolderEntry getById(long id);

    /**
     * Room stores the whole id list in one column through the database's type converters,
     * replacing the list that was there before.
     */
    @Query("UPDATE playlist_music_table SET _playlist_all_music = :ids WHERE _playlist_date_added = :id")
    public abstract void updateFolderIds(long id, List<Long> ids);

    public void updatePlaylistSongs(long id, List<Long> ids) {
        updateFolderIds(id, ids);
    }
}
