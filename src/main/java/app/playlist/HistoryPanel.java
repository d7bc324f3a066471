package app.playlist;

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

import app.music.DelayedQueryOne;
import app.music.ui.HistoryAdapter;
import app.music.ui.ItemHost;
import app.ui.ActionClickListener;
import loader.BaseLoader;
import media.MusicSource;
import screens.DelayedExecutorOne;

/**
 * The music History tab: recently played tracks, newest first; AppCallbacks 24 fills it.
 */
public class HistoryPanel extends Fragment implements DelayedExecutorOne, ItemHost {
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
        View v = inflater.inflate(R.layout.fragment_music_history, container, false);
        contentList = v.findViewById(R.id.rv_content_tab);
        refreshLayout = v.findViewById(R.id.swipe_refresh);
        progressView = v.findViewById(R.id.loading);
        countText = v.findViewById(R.id.tv_total);
        emptyView = v.findViewById(R.id.iv_empty);
        v.findViewById(R.id.iv_delete).setOnClickListener(new ActionClickListener(this, 6));
        adapter = new HistoryAdapter(context, this);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.setAdapter(adapter);
        presenter = new DelayedQueryOne(this, new MusicSource(context));
        refreshLayout.setOnRefreshListener(() -> ((DelayedQueryOne) presenter).load());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DelayedQueryOne) presenter).load();
    }

    // Drops one row after its entry was removed.
    public void removeRow(int position) {
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.refresh();
        }
        countText.setText(getString(R.string.all_history, adapter.items.size()));
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
