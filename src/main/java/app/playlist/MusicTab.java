/*
 * Base for the music tab fragments: it keeps the attached context, binds the shared views of a tab
 * layout and keeps the tab's count text in step with an adapter. A subclass calls inflateTab from
 * onCreateView first, because countRows and every use of the view fields need those views bound.
 * The subclass also assigns presenter itself.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.smartplayer.player.R;

import java.util.function.IntFunction;

import loader.BaseLoader;

/**
 * What the music tabs share: the context, their presenter and the views of a tab layout (list, pull to
 * refresh, loading, count and empty image).
 */
public abstract class MusicTab extends Fragment {
    public Context context;
    public View progressView;
    public SwipeRefreshLayout refreshLayout;
    public TextView countText;
    public View emptyView;
    public RecyclerView contentList;
    public BaseLoader presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; it stays null until the fragment is attached.
        this.context = context;
    }

    /**
     * Each view field stays null if the given layout lacks that id.
     */
    public View inflateTab(LayoutInflater inflater, ViewGroup container, int layout) {
        View v = inflater.inflate(layout, container, false);
        contentList = v.findViewById(R.id.rv_content_tab);
        refreshLayout = v.findViewById(R.id.swipe_refresh);
        progressView = v.findViewById(R.id.loading);
        countText = v.findViewById(R.id.tv_total);
        emptyView = v.findViewById(R.id.iv_empty);
        return v;
    }

    // The count line follows the list: text(rows) after each change of its adapter.
    public void countRows(RecyclerView.Adapter<?> adapter, IntFunction<String> text) {
        // Only full refreshes and range removals rewrite the count; inserts and moves leave it as
        // it was. Example: with 3 rows, removing one passes 2 to text.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                countText.setText(text.apply(adapter.getItemCount()));
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }
}
