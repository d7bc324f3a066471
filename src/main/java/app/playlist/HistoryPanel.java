/*
 * Shows the play history as a single-column list backed by a HistoryAdapter and a DelayedQueryOne
 * loader. onCreateView wires the delete button, the row-count text, the adapter and
 * pull-to-refresh. Both onResume and each refresh call load. removeRow lets other code drop a
 * single row and keeps the empty view in step with what is left.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrito.smartplayer.player.R;

import app.music.DelayedQueryOne;
import app.music.ui.HistoryAdapter;
import app.music.ui.ItemHost;
import app.ui.ActionClickListener;
import media.MusicSource;
import screens.DelayedExecutorOne;

/**
 * The music History tab: recently played tracks, newest first; AppCallbacks 24 fills it.
 */
public class HistoryPanel extends MusicTab implements DelayedExecutorOne, ItemHost {
    public HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateTab(inflater, container, R.layout.fragment_music_history);
        // Code 6 selects which action ActionClickListener runs for the delete button.
        v.findViewById(R.id.iv_delete).setOnClickListener(new ActionClickListener(this, 6));
        adapter = new HistoryAdapter(context, this);
        // The lambda turns a row count into the header text, using that count as the argument of
        // all_history.
        countRows(adapter, rows -> getString(R.string.all_history, rows));
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.setAdapter(adapter);
        // presenter is MusicTab's field, so it is cast back to DelayedQueryOne wherever load is
        // called.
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
        // An out-of-range position removes nothing, but the visibility below is still updated.
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.refresh();
        }
        // Once the last row is gone, the empty view replaces the list.
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
