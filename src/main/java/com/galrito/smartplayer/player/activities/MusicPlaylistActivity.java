/*
 * Lists songs from one of three sources, chosen by the intent's "type" extra. Type 2 shows
 * favorites through presenter.load(). Type 3 shows the songs carried inside the serialized artist,
 * pushed straight into showSongs through the presenter's view. Type 1 loads a playlist through
 * presenter.loadWithItem. Any other value finishes the activity. showSongs is the single sink: it
 * copies the list into items, updates the adapter and switches between the empty image and the
 * list.
 */
package com.galrito.smartplayer.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.music.DelayedQueryZero;


import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import app.handlers.MusicPlaylistCallbacks;
import app.handlers.MusicPlaylistRenameListener;
import app.handlers.MusicPlaylistAddClickListener;
import app.handlers.MusicPlaylistClickListener;

import mvp.BaseView;
import panels.DelayedExecutorZero;

import app.music.ui.OnSongSelectedListener;
import app.music.ui.SongListAdapter;

import loader.BaseLoader;

import app.common.DeleteAllListener;


import app.player.menu.SwitchableHandler;

import xb.FolderEntry;

import app.files.FileActions;
import insets.InsetsHandler;
import media.MusicSource;

public class MusicPlaylistActivity extends AppCompatActivity implements DelayedExecutorZero, OnSongSelectedListener {

    /**
     * Holds the song rows, despite its name.
     */
    public RecyclerView videoList;
    public SongListAdapter contentAdapter;
    public TextView folderNameText;
    public RelativeLayout searchViewLayout, titleLayout;
    public ImageView emptyView, addVideoButton;
    public ProgressBar loadingBar;
    public DelayedQueryZero presenter;
    public models.ArtistItem artist;
    public int type;
    public FolderEntry playlist;
    public MusicPlaylistActivity activityInstance;
    /**
     * A copy of the last list passed to showSongs, so later changes to the caller's list do not
     * reach it.
     */
    public ArrayList items;
    public SearchView searchView;
    public xb.MediaItem selectedTrack = null;
    public int selectedIndex = -1;

    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MusicPlaylistCallbacks(this));
    public final ActivityResultLauncher<IntentSenderRequest> renameLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MusicPlaylistRenameListener(this));

    /**
     * Both branches hide the loading bar. An empty list shows the empty image in place of the
     * RecyclerView.
     */
    @Override
    public final void showSongs(List songs) {
        items = new ArrayList(songs);
        contentAdapter.updateSongs(songs);
        if (songs == null || songs.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            videoList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_playlist);
        View rootView = findViewById(R.id.rootView);
        InsetsHandler insetsHandler = new InsetsHandler(17);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsHandler);
        activityInstance = this;

        addVideoButton = findViewById(R.id.iv_add_video);
        ImageView viewModeButton = findViewById(R.id.iv_view_mode);
        searchViewLayout = findViewById(R.id.rl_search_view);
        titleLayout = findViewById(R.id.rl_title);
        loadingBar = findViewById(R.id.loading);
        videoList = findViewById(R.id.rv_video_dialog);
        searchView = findViewById(R.id.search_view);
        folderNameText = findViewById(R.id.tv_folder_name);
        emptyView = findViewById(R.id.iv_empty);
        // Created before the intent is read, because every type branch below uses it.
        presenter = new DelayedQueryZero(this, new MusicSource(activityInstance));

        videoList.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new SongListAdapter(this, this, null);
        videoList.setAdapter(contentAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, and a null intent leaves type at 0; both fall through to
            // finish().
            type = intent.getIntExtra("type", -1);
            artist = (models.ArtistItem) intent.getSerializableExtra("music_artist");
            playlist = (FolderEntry) intent.getSerializableExtra("music_playlist");
        }
        if (type == 2) {
            folderNameText.setText(R.string.favorite);
            presenter.load();
        } else if (type == 3) {
            if (artist != null) {
                folderNameText.setText(artist.name == null ? "" : artist.name);
                BaseLoader basePresenter = presenter;
                models.ArtistItem currentArtist = artist;
                // The artist branch bypasses loading and uses the presenter's attached view
                // directly, cast to DelayedExecutorZero. Null artist songs become an empty list,
                // so the empty image shows.
                BaseView view = (BaseView) basePresenter.view;
                if (view != null) {
                    DelayedExecutorZero songsView = (DelayedExecutorZero) view;
                    List artistSongs = currentArtist.songs;
                    songsView.showSongs(artistSongs == null ? new ArrayList<>() : artistSongs);
                }
            }
        } else if (type == 1) {
            if (playlist != null) {
                folderNameText.setText(playlist.name);
                presenter.loadWithItem(playlist);
            }
            // The add button is shown for type 1 even when the playlist extra is null.
            addVideoButton.setVisibility(View.VISIBLE);
        } else finish();

        findViewById(R.id.iv_back).setOnClickListener(new MusicPlaylistClickListener(this, 0));
        findViewById(R.id.iv_search).setOnClickListener(new MusicPlaylistClickListener(this, 1));
        findViewById(R.id.iv_sort).setOnClickListener(new MusicPlaylistClickListener(this, 2));
        findViewById(R.id.tv_cancel_search).setOnClickListener(new MusicPlaylistAddClickListener(this, 0));
        findViewById(R.id.iv_add_video).setOnClickListener(new MusicPlaylistAddClickListener(this, 1));
        // A separate MusicPlaylistCallbacks instance serves as the query listener, apart from the
        // one given to deleteLauncher.
        searchView.setOnQueryTextListener(new MusicPlaylistCallbacks(this));
    }

    /**
     * Checks through FileActions whether the song id is contained, then shows the shared dialog
     * with that flag and a SwitchableHandler built from the same flag.
     */
    @Override
    public final void onSongSelected(xb.MediaItem song) {
        boolean askPermission = FileActions.containsSong(activityInstance, song.id);

        DeleteAllListener.getInstance().show(activityInstance, askPermission, new SwitchableHandler(this, song, askPermission, 8));
    }

}
