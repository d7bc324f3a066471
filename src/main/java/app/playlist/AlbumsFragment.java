/*
 * Shows the albums as a two-column grid backed by an AlbumsLoader. onCreateView wires the adapter,
 * the loader and pull-to-refresh. Both onResume and each refresh call load. onAlbumsLoaded
 * receives the result, fills the adapter, updates the count text, and switches between the grid
 * and the empty view. onSongsLoaded is part of the callback contract and does nothing here.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galrito.smartplayer.player.R;

import java.util.List;

import app.music.AlbumsLoader;
import app.music.ui.AlbumCallback;
import app.music.ui.HistoryAdapter;
import media.MusicSource;
import screens.AlbumsExecutor;

/**
 * The Albums tab: a grid of the device's albums.
 */
public class AlbumsFragment extends MusicTab implements AlbumsExecutor, AlbumCallback {
    public HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateTab(inflater, container, R.layout.fragment_music_list);
        adapter = new HistoryAdapter(context, this);
        contentList.setLayoutManager(new GridLayoutManager(context, 2));
        contentList.setAdapter(adapter);
        // presenter is MusicTab's field, so every use casts it back to AlbumsLoader.
        presenter = new AlbumsLoader(this, new MusicSource(context));
        refreshLayout.setOnRefreshListener(() -> ((AlbumsLoader) presenter).load());
        return v;
    }

    // Loads when the tab becomes the current one, so the rows are laid out on screen.
    @Override
    public void onResume() {
        // Because the load runs on every resume, coming back to the tab reloads the albums.
        super.onResume();
        ((AlbumsLoader) presenter).load();
    }

    @Override
    public void onAlbumsLoaded(List albums) {
        // Hides the spinner and stops the refresh indicator, whichever way the load was started.
        progressView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // The album count is the format argument of all_album.
        countText.setText(getString(R.string.all_album, albums.size()));
        adapter.setItems(albums);
        // An empty result shows the empty view and hides the list; a non-empty one does the
        // reverse.
        emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSongsLoaded(List songs) {
    }
}
