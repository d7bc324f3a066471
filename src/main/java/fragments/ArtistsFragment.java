package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.smartplayer.player.R;

import app.music.ArtistsLoader;
import lists.ArtistAdapter;
import loader.BaseLoader;
import media.MusicSource;
import screens.ArtistsExecutor;

/**
 * The Artists tab; AppCallbacks 23 fills it.
 */
public class ArtistsFragment extends Fragment implements ArtistsExecutor {
    public Context context;
    public View progressView;
    public SwipeRefreshLayout refreshLayout;
    public TextView countText;
    public View emptyView;
    public RecyclerView contentList;
    public BaseLoader presenter;
    public ArtistAdapter adapter;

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
        adapter = new ArtistAdapter(context);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.setAdapter(adapter);
        presenter = new ArtistsLoader(this, new MusicSource(context));
        refreshLayout.setOnRefreshListener(() -> ((ArtistsLoader) presenter).load());
        return v;
    }

    // Loads when the tab becomes the current one, so the rows are laid out on screen.
    @Override
    public void onResume() {
        super.onResume();
        ((ArtistsLoader) presenter).load();
    }
}
