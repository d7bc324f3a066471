/*
 * Fragment that lists watch history. loadHistory takes the list from MediaRepository, hands it to
 * the HistoryAdapter, updates the total count and switches between the list and an empty image. It
 * runs once when the view is created and again on every resume. Per-item choices arrive through
 * ItemMenuAdapterListener, which calls confirmDelete to ask before an entry or its file is
 * removed.
 */
package app.ui.videos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ActionClickListener;
import app.seek.AppCallbacks;
import app.common.ActionFactory;
import app.data.MediaRepository;
import app.data.model.MediaFile;
import app.music.ui.HistoryAdapter;
import app.widgets.DeleteConfirmListener;

import com.galrito.smartplayer.player.R;

import java.util.List;

public class HistoryFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in onAttach. The layout manager and the dialogs read it, so they need the fragment to be
     * attached.
     */
    public Context context;
    public ImageView emptyView;
    public HistoryAdapter historyAdapter;
    public ProgressBar loadingBar;
    public RecyclerView contentList;
    public SwipeRefreshLayout refreshLayout;
    public TextView totalCountText;
    /**
     * Passed to the HistoryAdapter constructor before onCreateView assigns it, so on the first
     * view the adapter's contents come from loadHistory.
     */
    public List videos;

    public final void loadHistory() {
        List data = MediaRepository.getHistory(getContext());
        // 8 is View.GONE and 0 is View.VISIBLE. The progress bar is hidden and refreshing stops
        // even when the history is empty.
        this.loadingBar.setVisibility(8);
        this.refreshLayout.setVisibility(0);
        this.refreshLayout.setRefreshing(false);
        this.totalCountText.setText(getString(R.string.all_history, new Object[]{Integer.valueOf(data.size())}));
        HistoryAdapter adapter = this.historyAdapter;
        // items is replaced before refresh, so the adapter redraws from the new list.
        adapter.items = data;
        adapter.refresh();
        // An empty history hides the list and shows the empty image. Otherwise the image is hidden
        // and the list is shown.
        if (data.isEmpty()) {
            this.emptyView.setVisibility(0);
            this.refreshLayout.setVisibility(8);
            return;
        }
        this.emptyView.setVisibility(8);
        this.refreshLayout.setVisibility(0);
    }

    public final void confirmDelete(MediaFile mediaFile, int position, boolean deleteFile) {
        // When deleteFile is true the question asks about removing the file itself, and when it is
        // false it asks about removing only the history entry. The position, flag and item are all
        // handed to DeleteConfirmListener.
        AppCallbacks appCallbacks = new AppCallbacks(this.context, new DeleteConfirmListener(this, position, deleteFile, mediaFile));
        this.context.getResources().getColor(R.color.color_FF6666);
        appCallbacks.setTitle(R.string.delete);
        appCallbacks.setQuestion(deleteFile ? R.string.question_remove_file : R.string.question_remove_a_history_video);
        ((Dialog) appCallbacks.target).show();
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
        this.contentList = (RecyclerView) v.findViewById(R.id.rv_content_tab);
        this.refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        this.loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        this.totalCountText = (TextView) v.findViewById(R.id.tv_total_video);
        this.emptyView = (ImageView) v.findViewById(R.id.iv_empty);
        View delete = v.findViewById(R.id.iv_delete);
        delete.setOnClickListener(new ActionClickListener(this, 7));
        this.contentList.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter must exist before loadHistory runs, because loadHistory writes into
        // historyAdapter.
        HistoryAdapter adapter = new HistoryAdapter(getActivity(), this.videos, new ItemMenuAdapterListener(this));
        this.historyAdapter = adapter;
        this.contentList.setAdapter(adapter);
        loadHistory();
        this.videos = MediaRepository.getHistory(getContext());
        this.refreshLayout.setOnRefreshListener(new ActionFactory(this, 7));
        return v;
    }

    public final void onResume() {
        super.onResume();
        loadHistory();
    }
}
