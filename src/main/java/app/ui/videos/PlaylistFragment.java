/*
 * Shows the video playlists through a FolderListAdapter and a PlaylistPresenter made in
 * createPresenter. The list reloads through loadPlaylists on resume, on swipe-to-refresh and after
 * every successful create or rename. Every adapter change reaches showCount through a data
 * observer. A tap opens a PlaylistVideoDialogFragment whose source type depends on the row. The
 * more button on a user playlist offers rename, which runs MediaEntriesTask on an io thread, or
 * delete through a confirmation dialog. The context field that createPresenter and every toast
 * read is set in onAttach.
 */
package app.ui.videos;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.smartplayer.player.R;

import app.base.PresenterFragment;
import app.base.RecyclerParent;
import app.callbacks.ResultListener;
import app.common.DeleteAllListener;
import app.medialisteners.MediaListener;
import app.music.ui.FolderListAdapter;
import app.musicloader.MediaEntriesTask;
import app.musicloader.ResultHandler;
import app.presenter.PlaylistPresenter;
import app.recycler.RecyclerItemClickListener;
import app.recycler.RecyclerMoreClickListener;
import app.reporting.MultiTaskHandler;
import app.seek.AppCallbacks;
import app.selection.SelectionCallback;
import app.task.MediaTask;
import app.widgets.AdsLoader;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import loader.BaseLoader;

import yb.MediaEntry;

/**
 * The video playlists tab: "Recently added", "Favourite", then the user's playlists.
 */
public class PlaylistFragment extends PresenterFragment<PlaylistPresenter> implements ResultListener, MediaListener,
        RecyclerItemClickListener, RecyclerMoreClickListener {
    public Context context;
    /**
     * Holds the same PlaylistPresenter object that createPresenter returns.
     */
    public Object holder;
    public GridLayoutManager layoutManager;
    // 1 list, 2 grid of 3.
    public int viewMode = 1;
    public ImageView viewModeButton;
    public FolderListAdapter playlistAdapter;
    public SelectionCallback selectionCallback;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public TextView totalText;
    public ImageView emptyView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public BaseLoader createPresenter() {
        // The presenter gets this fragment as its view and a MultiTaskHandler built with the value
        // 8.
        PlaylistPresenter playlistPresenter = new PlaylistPresenter(this, new MultiTaskHandler(context, 8));
        holder = playlistPresenter;
        return playlistPresenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_playlist, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv_content_tab);
        refreshLayout = root.findViewById(R.id.swipe_refresh);
        progressBar = root.findViewById(R.id.loading);
        totalText = root.findViewById(R.id.tv_total);
        emptyView = root.findViewById(R.id.iv_empty);
        viewModeButton = root.findViewById(R.id.iv_view_mode);
        playlistAdapter = new FolderListAdapter(1);
        playlistAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The first two rows are the fixed Recently added and Favourite entries, so five
                // rows report 3 playlists. A count below zero, as with an empty adapter, is
                // clamped in showCount.
                showCount(playlistAdapter.data.size() - 2);
            }
        });
        playlistAdapter.setOnItemClickListener(this);
        playlistAdapter.setOnMoreClickListener(this);
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playlistAdapter);
        // Drops the row at the given position from the adapter's data and redraws the list.
        selectionCallback = position -> {
            playlistAdapter.data.remove(position);
            playlistAdapter.refresh();
        };
        viewModeButton.setOnClickListener(v -> toggleViewMode());
        root.findViewById(R.id.iv_add_playlist).setOnClickListener(new app.ui.ActionClickListener(this, 10));
        // The swipe spinner is cleared at once instead of waiting for the reload to finish.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            ((PlaylistPresenter) presenter).loadPlaylists();
        });
        return root;
    }

    // Loads when the tab is shown, and again whenever it comes back.
    @Override
    public void onResume() {
        super.onResume();
        ((PlaylistPresenter) presenter).loadPlaylists();
    }

    public void showCount(int count) {
        // Any count of zero or less, such as the -2 of an empty adapter, shows the empty image and
        // a total of 0.
        progressBar.setVisibility(View.GONE);
        totalText.setText(getString(R.string.video_playlist_total, Math.max(count, 0)));
        emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public void toggleViewMode() {
        // Flips between 1 and 2 and copies the mode into the static MediaEntry.viewMode, which
        // every reader of that field shares. The span count becomes 3 in mode 2 and 1 in mode 1.
        viewMode = viewMode == 1 ? 2 : 1;
        MediaEntry.viewMode = viewMode;
        viewModeButton.setImageResource(viewMode == 1 ? R.drawable.ic_grid_view : R.drawable.ic_list_view);
        layoutManager.setSpanCount(viewMode == 1 ? 1 : 3);
        playlistAdapter.refresh();
    }

    // Row 0 recently added, row 1 favourites, then one playlist.
    @Override
    public void onItemClick(RecyclerParent adapter, View view, int position) {
        MediaEntry entry = (MediaEntry) adapter.getItem(position);
        // Only user playlists, at position 2 and up, pass their entry. The fixed rows pass null
        // and are told apart by sourceType: 4 for position 0, 3 for position 1 and 2 otherwise.
        PlaylistVideoDialogFragment dialog = new PlaylistVideoDialogFragment(position > 1 ? entry : null, new CreatePlaylistListener(this));
        dialog.sourceType = position == 0 ? 4 : position == 1 ? 3 : 2;
        dialog.show(getChildFragmentManager(), "playlist");
    }

    // The menu of a playlist: 0 rename, 1 delete.
    @Override
    public void onMoreClick(int position) {
        // The two fixed rows have no rename or delete menu.
        if (position < 2) {
            return;
        }
        MediaEntry entry = (MediaEntry) playlistAdapter.getItem(position);
        DeleteAllListener.getInstance().showMoreMenu(context, option -> {
            if (option == 0) {
                // The rename box starts with the current name, and its callback keeps the row
                // position for the result.
                AdsLoader renameDialog = new AdsLoader(context, name -> rename(entry, name, position), entry.name);
                renameDialog.setTitle(R.string.rename, getResources().getColor(R.color.app_color));
                ((android.app.Dialog) renameDialog.dialog).show();
            } else {
                // Delete is only asked here. The MediaTask handed to the question carries this
                // fragment, the entry and the row position for the confirmation to act on.
                AppCallbacks question = new AppCallbacks(context, new MediaTask(this, entry, position, 20, 0));
                question.setTitle(R.string.delete);
                question.setQuestion(R.string.question_remove_file);
                ((android.app.Dialog) question.target).show();
            }
        });
    }

    // The playlist keeps its id and videos under the new name, unless the name is taken.
    public void rename(MediaEntry entry, String name, int position) {
        // A blank name is refused before any database work.
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaEntry renamed = new MediaEntry(name.trim());
        renamed.id = entry.id;
        renamed.dateAdded = entry.id;
        renamed.videoIds = entry.videoIds;
        PlaylistPresenter playlistPresenter = (PlaylistPresenter) presenter;
        // MediaEntriesTask runs on an io thread and its result comes back on the main thread to a
        // ResultHandler. That handler holds the presenter and a MediaTask with the new name and
        // row position.
        Single.defer(new MediaEntriesTask(playlistPresenter.repo, renamed, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler(1, playlistPresenter, new MediaTask(renamed.name, playlistPresenter, position, 20)));
    }

    // The result of a name check.
    public void notifyItemState(String key, int position, boolean ok) {
        // A successful check reloads every playlist instead of patching the one row.
        if (ok) {
            ((PlaylistPresenter) presenter).loadPlaylists();
        } else {
            Toast.makeText(context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
        }
    }

    // A new playlist, or null when its name is taken.
    @Override
    public void onMediaPicked(MediaEntry entry) {
        if (entry == null) {
            Toast.makeText(context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
        } else {
            ((PlaylistPresenter) presenter).loadPlaylists();
        }
    }
}
