/*
 * Music playlists tab: it binds the shared tab views, shows the playlists in a one-column grid
 * through one FolderListAdapter and reloads them through a DelayedQueryThree presenter. Row
 * clicks, more-button clicks and pull-to-refresh all go to one PlaylistItemListener. The header
 * buttons go to SortClickListener with kinds 0 and 1. Results of a name check or a create come
 * back through notifyItemState and onFolderPicked, and each reloads the list on success.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galrito.smartplayer.player.R;

import app.music.DelayedQueryThree;
import app.music.ui.FolderListAdapter;
import app.ui.audio.QueryResultView;
import media.MusicSource;
import screens.DelayedExecutorThree;
import xb.FolderEntry;

/**
 * The music Playlists tab: Favourite first, then the saved playlists; AppCallbacks 25 fills it.
 */
public class PlaylistFragment extends QueryResultView implements DelayedExecutorThree, FolderScreen {
    public FolderListAdapter adapter;
    public FolderListAdapter playlistAdapter;
    public GridLayoutManager layoutManager;
    // 1 list, 2 grid.
    public int viewMode = 1;
    public ImageView viewModeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateTab(inflater, container, R.layout.fragment_music_playlists);
        viewModeButton = v.findViewById(R.id.iv_view_mode);
        viewModeButton.setOnClickListener(new SortClickListener(this, 0));
        v.findViewById(R.id.iv_add_video).setOnClickListener(new SortClickListener(this, 1));
        // Copies the mode into FolderEntry's static field, which every FolderEntry user shares.
        FolderEntry.viewMode = viewMode;
        adapter = new FolderListAdapter(0);
        // Both fields point to the same adapter, so either name reaches the rows.
        playlistAdapter = adapter;
        // One span makes the grid a plain list.
        layoutManager = new GridLayoutManager(context, 1);
        contentList.setLayoutManager(layoutManager);
        contentList.setAdapter(adapter);
        PlaylistItemListener listener = new PlaylistItemListener(this);
        adapter.setOnItemClickListener(listener);
        adapter.setOnMoreClickListener(listener);
        refreshLayout.setOnRefreshListener(listener);
        // A deleted playlist's row goes at once; the database work follows in the background.
        selectionCallback = position -> {
            // The position indexes adapter.data directly, and the count is read after the removal,
            // so 4 playlists show as 3.
            adapter.data.remove(position);
            adapter.notifyDataSetChanged();
            countText.setText(getString(R.string.all_playlist, adapter.data.size()));
        };
        presenter = new DelayedQueryThree(this, new MusicSource(context));
        // holder and presenter are the same object.
        holder = presenter;
        return v;
    }

    // Reloads on every return, so counts changed on a playlist screen show.
    @Override
    public void onResume() {
        super.onResume();
        ((DelayedQueryThree) presenter).load();
    }

    @Override
    public void notifyItemState(String key, int position, boolean ok) {
        // True reloads the list; false shows the empty-name message.
        if (ok) {
            ((DelayedQueryThree) presenter).load();
        } else {
            Toast.makeText(context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFolderPicked(FolderEntry entry) {
        // Null means the name was already taken, and nothing is reloaded.
        if (entry == null) {
            Toast.makeText(context, R.string.playlist_exists, Toast.LENGTH_SHORT).show();
        } else {
            ((DelayedQueryThree) presenter).load();
        }
    }
}
