/*
 * Click handler for VideoAllFragment's header. Action 0 switches between list and grid layouts,
 * and any other action opens the sort dialog.
 */
package app.ui.videos;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeleteAllListener;

import com.galrito.smartplayer.player.R;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final VideoAllFragment fragment;

    public ViewClickListener(VideoAllFragment videoAllFragment, int action) {
        this.action = action;
        this.fragment = videoAllFragment;
    }

    public final void onClick(View view) {
        int action = this.action;
        VideoAllFragment videoAllFragment = this.fragment;
        switch (action) {
            case 0:
                // Only viewMode 1 switches to a two-column grid. Any other value, including 2,
                // switches to the list, so repeated taps alternate 1, 2, 1. The field, icon,
                // adapter mode and layout manager change together so they stay in step.
                if (videoAllFragment.viewMode == 1) {
                    videoAllFragment.viewMode = 2;
                    videoAllFragment.viewModeButton.setImageResource(R.drawable.ic_grid_view);
                    videoAllFragment.adapter.setViewMode(2);
                    RecyclerView recyclerView = videoAllFragment.recyclerView;
                    recyclerView.setLayoutManager(new GridLayoutManager(videoAllFragment.getActivity(), 2));
                    return;
                }
                videoAllFragment.viewMode = 1;
                videoAllFragment.viewModeButton.setImageResource(R.drawable.ic_list_view);
                videoAllFragment.adapter.setViewMode(1);
                RecyclerView recyclerView2 = videoAllFragment.recyclerView;
                recyclerView2.setLayoutManager(new LinearLayoutManager(videoAllFragment.getActivity()));
                return;
            default:
                int defaultState = VideoAllFragment.DEFAULT_STATE;
                videoAllFragment.getClass();
                // The chosen sort comes back through ListCallbacks.onSortChanged, which sorts the
                // adapter in place. Mode 3 has no effect on sorting.
                DeleteAllListener.getInstance().showSortDialog(videoAllFragment.context, new ListCallbacks(videoAllFragment, 3));
                return;
        }
    }
}
