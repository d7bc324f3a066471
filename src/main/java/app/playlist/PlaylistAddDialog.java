/*
 * Dialog that lists every track of the player's primary set as a check list bound to one playlist.
 * The rows come from a copy of that set, sorted by the adapter's own sort settings before the list
 * shows them. The OK button only dismisses, and every dismissal reports to the optional callback.
 */
package app.playlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.Set;

import app.media.DispatchHelper;
import app.music.ui.SongListAdapter;
import app.ui.videos.DismissListener;
import xb.FolderEntry;

/**
 * Check list of every track; ticking one adds it to the playlist, unticking removes it.
 */
public final class PlaylistAddDialog extends DialogFragment {
    public final FolderEntry playlist;
    public final DismissListener callback;
    public SongListAdapter adapter;

    public PlaylistAddDialog(FolderEntry playlist, DismissListener callback) {
        this.playlist = playlist;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_music, container, false);
        RecyclerView list = v.findViewById(R.id.rv_add_music);
        // The set is copied into a new list, so the sort and the adapter work on their own order
        // rather than on the shared set.
        ArrayList songs = new ArrayList((Set) DispatchHelper.getInstance().primary);
        adapter = new SongListAdapter(requireActivity(), playlist, songs);
        SongListAdapter.sortSongs(adapter.sortType, adapter.songs, adapter.ascending);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
        v.findViewById(R.id.tv_dialog_ok).setOnClickListener(view -> dismiss());
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on any dismissal, not just OK, including back and other cancels.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
