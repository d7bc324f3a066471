/*
 * Shows the tracks of one album. onCreate reads the serialized album from the intent and finishes
 * if it is missing. It then fills the header text and artwork, wires the click, search and sort
 * listeners and the banner, and queries MediaStore for the audio rows of that album id. The
 * resulting list is delivered through an RxJava Single, observed on the main thread, to a callback
 * built around an AlbumsLoader. onSongsLoaded stores a track list, refreshes the adapter and
 * writes the summary line, while onSongSelected opens the shared DeleteAllListener dialog for a
 * tapped row.
 */
package com.galrito.smartplayer.player.activities;

import app.seek.AppCallbacks;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.R;

import com.bumptech.glide.Glide;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import app.widgets.AdsLoader;

import dialogs.DialogClickListener;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.compat.ApiCompat;

import app.handlers.MusicAlbumClickListener;
import app.handlers.MusicAlbumSearchListener;

import app.music.ui.OnSongSelectedListener;
import app.music.ui.SongListAdapter;

import screens.AlbumsExecutor;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import app.player.menu.SwitchableHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.common.DeleteAllListener;
import app.ads.AdManager;
import datasource.MusicStorageDataSource;
import app.files.FileActions;
import app.musicloader.ListResultForwarder;
import app.music.AlbumsLoader;
import media.MusicSource;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.schedulers.Schedulers;

public class MusicAlbumActivity extends AppCompatActivity implements AlbumsExecutor, OnSongSelectedListener {

    /**
     * Assigned only from the intent extra in onCreate; onSongsLoaded does nothing while it is
     * null.
     */
    public models.AlbumItem album;
    public MusicAlbumActivity activityInstance;
    public final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    public ImageView albumArtView;
    public RelativeLayout searchViewLayout, titleLayout;
    public RecyclerView contentList;
    public SongListAdapter contentAdapter;
    public TextView titleText, titleText2, albumInfoText, artistText;
    public SearchView searchView;
    /**
     * Replaced wholesale, not merged, each time onSongsLoaded runs.
     */
    public List tracks = new ArrayList<>();

    /**
     * Both start as "nothing selected" (null and -1) and are not assigned anywhere in this class.
     */
    public xb.MediaItem selectedTrack = null;
    public int selectedIndex = -1;

    public RelativeLayout bannerAdContainer;
    public ShimmerFrameLayout shimmerContainer;

    /**
     * Both launchers are registered as field initializers, which keeps registration before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AppCallbacks(this, 11));
    public final ActivityResultLauncher<IntentSenderRequest> renameLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AdsLoader(this, 12));

    /**
     * Sums the track durations in milliseconds and integer-divides by 60000 to get whole minutes,
     * truncating: 200000 + 250000 ms gives 450000, which becomes 7. When the album's lastYear is
     * positive, the plural string receives year, song count and minutes. Otherwise the second
     * plural receives only count and minutes. In both cases the plural form is chosen by songCount
     * cast to int.
     */
    @Override
    public final void onSongsLoaded(List songs) {
        if (album != null) {
            this.tracks = songs;
            if (contentAdapter != null) contentAdapter.updateSongs(songs);
            long totalTime = 0;
            // Unchecked cast; every element must be an xb.MediaItem or the loop throws
            // ClassCastException.
            for (xb.MediaItem song : (List<xb.MediaItem>) songs) {
                totalTime += song.duration;
            }
            totalTime /= 60000;
            long lastYear = album.lastYear;
            Log.d("aaa ", "last year = " + lastYear + ", totalTime = " + totalTime);
            albumInfoText.setText(lastYear > 0 ?
                    getResources().getQuantityString(R.plurals.value_of_album_info, (int) album.songCount, album.lastYear, album.songCount, totalTime) :
                    getResources().getQuantityString(R.plurals.value_of_album_info_2, (int) album.songCount, album.songCount, totalTime));
        }
    }

    @Override
    public final void onAlbumsLoaded(List songs) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album);
        // API 30 and above goes through ApiCompat; older versions use layout flags so content
        // draws behind the status bar. Both paths then make the status bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ApiCompat.applyEdgeToEdge(getWindow());
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        activityInstance = this;

        // Callers must put a Serializable models.AlbumItem under this exact key.
        album = (models.AlbumItem) getIntent().getSerializableExtra("EXTRA_MUSIC_ALBUM");

        // Returning right after finish() keeps the rest of onCreate from dereferencing a null
        // album.
        if (album == null) {
            finish();
            return;
        }

        bannerAdContainer = findViewById(R.id.adContainerBanner);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        albumArtView = findViewById(R.id.iv_album_art);
        searchViewLayout = findViewById(R.id.rl_search_view);
        titleLayout = findViewById(R.id.rl_title);
        contentList = findViewById(R.id.rv_content);
        searchView = findViewById(R.id.search_view);
        artistText = findViewById(R.id.tv_artist);
        albumInfoText = findViewById(R.id.tv_info_album);
        titleText = findViewById(R.id.tv_title);
        titleText2 = findViewById(R.id.tv_title_2);
        // Null album and artist names are shown as empty text rather than passed to setText.
        titleText.setText(album.name == null ? "" : album.name);
        titleText2.setText(album.name == null ? "" : album.name);
        artistText.setText(album.artist == null ? "" : album.artist);

        Uri sArtworkUri = ContentUris.withAppendedId(albumArtUri, album.id);

        // The placeholder and error drawables are the same icon, so an album without artwork looks
        // the same as one still loading.
        Glide.with(this).load(sArtworkUri).placeholder(R.drawable.ic_music_album)
                .error(R.drawable.ic_music_album)
                .centerCrop()
                .into(albumArtView);

        contentAdapter = new SongListAdapter(this, this, null);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        contentList.setAdapter(contentAdapter);

        // Each view gets its own listener instance, and the instances differ only by the integer
        // argument.
        findViewById(R.id.iv_back).setOnClickListener(new MusicAlbumClickListener(this, 0));
        findViewById(R.id.tv_cancel_search).setOnClickListener(new MusicAlbumClickListener(this, 1));
        findViewById(R.id.iv_search).setOnClickListener(new MusicAlbumClickListener(this, 2));
        findViewById(R.id.ll_play).setOnClickListener(new MusicAlbumClickListener(this, 3));
        findViewById(R.id.iv_sort).setOnClickListener(new DialogClickListener(this, 8));
        searchView.setOnQueryTextListener(new MusicAlbumSearchListener(this));

        // The banner container is hidden when the device is offline; otherwise the banner loads
        // behind the shimmer placeholder.
        if (bannerAdContainer != null && !MyApplication.isNetworkConnected(this)) {
            bannerAdContainer.setVisibility(View.GONE);
        } else {
            AdManager.loadBanner(bannerAdContainer, shimmerContainer, this);
        }

        MusicSource repository = new MusicSource(this);
        AlbumsLoader albumsLoader = new AlbumsLoader(this, repository);
        models.AlbumItem currentAlbum = this.album;
        DeleteAllListener songsCallback = new DeleteAllListener(albumsLoader, 19);
        // Assumes the repository's data source is a MusicStorageDataSource; any other type throws
        // ClassCastException here.
        MusicStorageDataSource dataSource = (MusicStorageDataSource) repository.dataSource;
        long albumId = currentAlbum.id;

        // Query the album's songs from MediaStore.
        ArrayList songs = new ArrayList<>();
        // API 29 and above queries the "external" volume collection; older versions use
        // EXTERNAL_CONTENT_URI.
        Uri collection = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = {String.valueOf(albumId)};
        String[] projection = {"_id", "_display_name", "artist", "album", "_data", "duration", "date_added", "_size"};
        // try-with-resources closes the cursor. Any exception, such as a missing column from
        // getColumnIndexOrThrow, is logged, and songs keeps whatever rows were added before it.
        try (Cursor cursor = dataSource.context.getContentResolver()
                .query(collection, projection, "album_id = ? AND _data NOT NULL", selectionArgs, "_display_name ASC")) {
            if (cursor != null) {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int displayNameColumn = cursor.getColumnIndexOrThrow("_display_name");
                int artistColumn = cursor.getColumnIndexOrThrow("artist");
                int albumColumn = cursor.getColumnIndexOrThrow("album");
                int dataColumn = cursor.getColumnIndexOrThrow("_data");
                int durationColumn = cursor.getColumnIndexOrThrow("duration");
                int dateAddedColumn = cursor.getColumnIndexOrThrow("date_added");
                int sizeColumn = cursor.getColumnIndexOrThrow("_size");
                while (cursor.moveToNext()) {
                    xb.MediaItem song = new xb.MediaItem();
                    song.id = cursor.getLong(idColumn);
                    song.mediaId = song.id;
                    song.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id).toString();
                    song.path = cursor.getString(dataColumn);
                    song.displayName = cursor.getString(displayNameColumn);
                    song.artist = cursor.getString(artistColumn);
                    song.album = cursor.getString(albumColumn);
                    song.duration = cursor.getLong(durationColumn);
                    song.dateAdded = cursor.getLong(dateAddedColumn);
                    song.size = cursor.getLong(sizeColumn);
                    songs.add(song);
                }
            }
        } catch (Exception e) {
            Log.e("MusicStorageDataSource", "Error querying music from album", e);
        }

        // The list is already filled when wrapped. subscribeOn moves the emission to the io
        // scheduler, and observeOn hands the result to ListResultForwarder on the main thread,
        // where views may be touched.
        Single backgroundSource = Single.just(songs).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        backgroundSource.observeOn(mainScheduler).subscribe(new ListResultForwarder(songsCallback, 1));
    }

    /**
     * Checks through FileActions whether the song id is contained, then passes that flag both to
     * the shared dialog and to the SwitchableHandler that receives its actions.
     */
    @Override
    public final void onSongSelected(xb.MediaItem song) {
        boolean askPermission = FileActions.containsSong(this, song.id);

        DeleteAllListener.getInstance().show(this, askPermission, new SwitchableHandler(this, song, askPermission, 7));
    }

}
