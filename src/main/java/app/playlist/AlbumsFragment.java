package app.playlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.smartplayer.player.R;

import java.util.List;

import app.music.AlbumsLoader;
import app.music.ui.AlbumCallback;
import app.music.ui.HistoryAdapter;
import loader.BaseLoader;
import media.MusicSource;
import screens.AlbumsExecutor;

/**
 * The Albums tab: a grid of the device's albums.
 */
public class AlbumsFragment extends Fragment implements AlbumsExecutor, AlbumCallback {
    public Context context;
    public View progressView;
    public SwipeRefreshLayout refreshLayout;
    public TextView countText;
    public View emptyView;
    public RecyclerView contentList;
    public BaseLoader presenter;
    public HistoryAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_music_list, container, false);
        contentList = v.findViewById(R.id.rv_content_tab);
        refreshLayout = v.findViewById(R.id.swipe_refresh);
        progressView = v.findViewById(R.id.loading);
        countText = v.findViewById(R.id.tv_total);
        emptyView = v.findViewById(R.id.iv_empty);
        adapter = new HistoryAdapter(context, this);
        contentList.setLayoutManager(new GridLayoutManager(context, 2));
        contentList.setAdapter(adapter);
        presenter = new AlbumsLoader(this, new MusicSource(context));
        refreshLayout.setOnRefreshListener(() -> ((AlbumsLoader) presenter).load());
        return v;
    }

    // Loads when the tab becomes the current one, so the rows are laid out on screen.
    @Override
    public void onResume() {
        super.onResume();
        ((AlbumsLoader) presenter).load();
    }

    @Override
    public void onAlbumsLoaded(List albums) {
        progressView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        countText.setText(getString(R.string.all_album, albums.size()));
        adapter.setItems(albums);
        emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSongsLoaded(List songs) {
    }
}
