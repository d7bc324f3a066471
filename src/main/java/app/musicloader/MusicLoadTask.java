/*
 * Callable that loads music data for a MusicSource, with kind choosing the load. Kinds 0 and 1
 * turn saved track ids and play history into lists of resolved tracks, pruning entries whose track
 * DispatchHelper.getTrack no longer finds. Kind 2 scans the device's MediaStore audio and files
 * tables and installs the merged result in DispatchHelper's primary set and secondary id map. Any
 * other kind lists stored folders with their song ids filtered to known tracks. Each branch wraps
 * its result in a Single, computed synchronously when call runs.
 */
package app.musicloader;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LongSparseArray;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import app.database.DataHolder;
import app.files.FileActions;
import app.media.DispatchHelper;
import xb.FolderEntry;
import xb.HistoryMusicEntity;
import xb.MediaItem;
import media.MusicSource;
import app.source.SupportStatement;
import datasource.MusicStorageDataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class MusicLoadTask implements Callable {
    /**
     * Selects the branch of call: 0 saved ids, 1 history, 2 storage scan, anything else folders.
     */
    public final int kind;
    public final MusicSource holder;

    public MusicLoadTask(MusicSource holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                SupportStatement source = (SupportStatement) this.holder.localSource;
                ArrayList arrayList = new ArrayList();
                HashSet hashSet = new HashSet();
                // Order follows the saved set's iteration order. Only ids that resolve to a track
                // are written back, so stale ids are pruned from storage: saved {1, 2, 3} with
                // track 2 gone returns tracks 1 and 3 and saves {1, 3}.
                for (Long id : (Set<Long>) FileActions.getSavedIds(source.context)) {
                    MediaItem track = DispatchHelper.getInstance().getTrack(id);
                    if (track != null) {
                        arrayList.add(track);
                        hashSet.add(id);
                    }
                }
                FileActions.saveIds(source.context, hashSet);
                return io.reactivex.Single.just(arrayList);
            case 1:
                SupportStatement source2 = (SupportStatement) this.holder.localSource;
                ArrayList arrayList2 = new ArrayList();
                DataHolder historyDao = MyDatabase.getInstance(source2.context).historyMusicDao();
                // Newest history comes first, since the query sorts by _date_added descending; the
                // query takes no bind arguments, hence the count 0.
                RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * from history_music_table ORDER BY _date_added DESC", 0);
                ((RoomDatabase) historyDao.primary).assertNotSuspendingTransaction();
                Cursor historyCursor = androidx.room.util.DBUtil.query((RoomDatabase) historyDao.primary, roomQuery, false, null);
                ArrayList arrayList3;
                // The cursor is closed and the query returned to Room's pool in the finally block,
                // even if a column lookup throws because a column is missing.
                try {
                    int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(historyCursor, "_music_id");
                    int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(historyCursor, "_current_position");
                    int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(historyCursor, "_date_added");
                    arrayList3 = new ArrayList(historyCursor.getCount());
                    while (historyCursor.moveToNext()) {
                        HistoryMusicEntity historyMusicEntity = new HistoryMusicEntity();
                        historyMusicEntity.musicId = historyCursor.getLong(columnIndexOrThrow);
                        historyMusicEntity.currentPosition = historyCursor.getLong(columnIndexOrThrow2);
                        historyMusicEntity.dateAdded = historyCursor.getLong(columnIndexOrThrow3);
                        arrayList3.add(historyMusicEntity);
                    }
                } finally {
                    historyCursor.close();
                    roomQuery.release();
                }
                // Each history row whose track no longer resolves is deleted from the history
                // table, one delete per row, and left out of the result. Rows that resolve get
                // their mediaItem attached.
                Iterator it = arrayList3.iterator();
                while (it.hasNext()) {
                    HistoryMusicEntity next = (HistoryMusicEntity) it.next();
                    MediaItem track2 = DispatchHelper.getInstance().getTrack(next.musicId);
                    if (track2 != null) {
                        next.mediaItem = track2;
                        arrayList2.add(next);
                    } else {
                        MyDatabase.getInstance(source2.context).historyMusicDao().deleteByMusicId(next.musicId);
                    }
                }
                return io.reactivex.Single.just(arrayList2);
            case 2:
                MusicStorageDataSource musicStorageDataSource = (MusicStorageDataSource) this.holder.storageSource;
                // Without a context no scan happens: an error is logged and an empty list is
                // returned, leaving DispatchHelper's state untouched.
                if (musicStorageDataSource.context != null) {
                    new ArrayList();
                    // longSparseArray indexes items by id and decides which files-table items are
                    // new; hashSet2 collects every item returned.
                    LongSparseArray<MediaItem> longSparseArray = new LongSparseArray<>();
                    HashSet hashSet2 = new HashSet();
                    String[] strArr = {"_id", "_display_name", "artist", "album", "_data", "duration", "date_added", "_size"};
                    // From API 29 the content uri is requested for the external volume by name,
                    // and earlier versions use the fixed external uri. Item uris below are always
                    // built on EXTERNAL_CONTENT_URI.
                    Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    try {
                        // A failure here is caught and logged below. The files-table scan still
                        // runs, keeping whatever items were read before the failure.
                        Cursor query = musicStorageDataSource.context.getContentResolver().query(contentUri, strArr, null, null, null);
                        if (query != null) {
                            try {
                                int columnIndexOrThrow4 = query.getColumnIndexOrThrow("_id");
                                int columnIndexOrThrow5 = query.getColumnIndexOrThrow("_display_name");
                                int columnIndexOrThrow6 = query.getColumnIndexOrThrow("artist");
                                int columnIndexOrThrow7 = query.getColumnIndexOrThrow("album");
                                int columnIndexOrThrow8 = query.getColumnIndexOrThrow("_data");
                                int columnIndexOrThrow9 = query.getColumnIndexOrThrow("duration");
                                int columnIndexOrThrow10 = query.getColumnIndexOrThrow("date_added");
                                int columnIndexOrThrow11 = query.getColumnIndexOrThrow("_size");
                                while (query.moveToNext()) {
                                    MediaItem mediaItem = new MediaItem();
                                    mediaItem.id = query.getLong(columnIndexOrThrow4);
                                    mediaItem.mediaId = mediaItem.id;
                                    mediaItem.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaItem.id).toString();
                                    mediaItem.path = query.getString(columnIndexOrThrow8);
                                    mediaItem.displayName = query.getString(columnIndexOrThrow5);
                                    mediaItem.artist = query.getString(columnIndexOrThrow6);
                                    mediaItem.album = query.getString(columnIndexOrThrow7);
                                    mediaItem.duration = query.getLong(columnIndexOrThrow9);
                                    mediaItem.dateAdded = query.getLong(columnIndexOrThrow10);
                                    mediaItem.size = query.getLong(columnIndexOrThrow11);
                                    hashSet2.add(mediaItem);
                                    longSparseArray.put(mediaItem.id, mediaItem);
                                }
                            } catch (Throwable th2) {
                                // On any error the cursor is closed before rethrowing, with a
                                // close failure attached as suppressed, so the outer catch sees
                                // the original error.
                                try {
                                    query.close();
                                } catch (Throwable th3) {
                                    th2.addSuppressed(th3);
                                }
                                throw th2;
                            }
                        }
                        // On success the cursor is closed here; the error path has already closed
                        // it.
                        if (query != null) {
                            query.close();
                        }
                    } catch (Exception e) {
                        Log.e("MusicStorageDataSource", "Error querying music storage", e);
                    }
                    // Also scan the files table for .mp3/.ac3 entries; ids already found above are skipped when merging
                    HashSet hashSet3 = new HashSet();
                    // One retriever is reused for every file and released in the finally block.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    Cursor cursor = null;
                    try {
                        // Matches paths ending in .mp3 or .ac3, newest ids first. Duration, album
                        // and artist come from the file itself rather than from the table.
                        cursor = musicStorageDataSource.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_display_name", "_data", "date_added", "_size"}, "_data LIKE '%.mp3' OR _data LIKE '%.ac3'", null, "_id DESC");
                        if (cursor != null) {
                            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("_id");
                            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("_display_name");
                            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("_data");
                            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("date_added");
                            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("_size");
                            while (cursor.moveToNext()) {
                                String string = cursor.getString(columnIndexOrThrow14);
                                MediaItem mediaItem2 = new MediaItem();
                                mediaItem2.id = cursor.getLong(columnIndexOrThrow12);
                                mediaItem2.mediaId = mediaItem2.id;
                                mediaItem2.path = string;
                                mediaItem2.displayName = cursor.getString(columnIndexOrThrow13);
                                mediaItem2.dateAdded = cursor.getLong(columnIndexOrThrow15);
                                mediaItem2.size = cursor.getLong(columnIndexOrThrow16);
                                // If the duration is absent or not numeric, parseLong throws, and
                                // album and artist are left unset as well because the catch skips
                                // the remaining lines. The item is still kept.
                                try {
                                    mediaMetadataRetriever.setDataSource(string);
                                    mediaItem2.duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                                    mediaItem2.album = mediaMetadataRetriever.extractMetadata(1);
                                    mediaItem2.artist = mediaMetadataRetriever.extractMetadata(2);
                                } catch (Exception e2) {
                                    Log.e("aaa", "Error extracting metadata", e2);
                                }
                                // Items from this scan get no uri, unlike the MediaStore audio
                                // items.
                                hashSet3.add(mediaItem2);
                            }
                        }
                    } catch (Exception e3) {
                        // Any other failure, such as a missing column, stops the scan but keeps
                        // the items already collected.
                        Log.e("aaa", "Error retrieving other music files", e3);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        try {
                            mediaMetadataRetriever.release();
                        } catch (IOException e4) {
                            // release can throw IOException here, which is rethrown unchecked and
                            // escapes call.
                            throw new RuntimeException(e4);
                        }
                    }
                    ArrayList<MediaItem> arrayList4 = new ArrayList(hashSet3);
                    for (MediaItem mediaItem3 : arrayList4) {
                        // An id already taken from the audio table wins, and a files-table item
                        // with the same id is dropped. So id 42 found in both keeps its
                        // audio-table entry, with uri and table metadata.
                        if (longSparseArray.get(mediaItem3.id) == null) {
                            hashSet2.add(mediaItem3);
                            longSparseArray.put(mediaItem3.id, mediaItem3);
                        }
                    }
                    // The singleton's primary and secondary are replaced wholesale by this scan's
                    // set and id map, not merged with earlier contents.
                    DispatchHelper smartMediaScanner = DispatchHelper.getInstance();
                    smartMediaScanner.secondary = longSparseArray;
                    smartMediaScanner.primary = hashSet2;
                    // The returned list is a new list over the set, so its order is unspecified.
                    ArrayList arrayList5 = new ArrayList(hashSet2);
                    return io.reactivex.Single.just(arrayList5);
                }
                Log.e("MusicStorageDataSource", "mContext is null, cannot get content resolver");
                return io.reactivex.Single.just(new ArrayList());
            default:
                SupportStatement libraryStatement = (SupportStatement) this.holder.localSource;
                MyDatabase dbHelper = MyDatabase.getInstance(libraryStatement.context);
                ArrayList foldersFromDB = dbHelper.folderDao().getAll();
                // Folder song lists are filtered in memory only. Each entry's songIds is replaced
                // by the ids getTrack resolves, keeping their order, and nothing is written back
                // to the database.
                for (FolderEntry folderEntry : (ArrayList<FolderEntry>) foldersFromDB) {
                    List songIds = folderEntry.getSongIds();
                    ArrayList existingIds = new ArrayList();
                    for (Object obj : songIds) {
                        if (DispatchHelper.getInstance().getTrack((Long)obj) != null) {
                            existingIds.add((Long)obj);
                        }
                    }
                    folderEntry.songIds = existingIds;
                }
                return io.reactivex.Single.just(foldersFromDB);
        }
    }
}
