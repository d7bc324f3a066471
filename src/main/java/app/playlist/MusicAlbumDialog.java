/*
 * Runs the Songs tab. onCreateView wires the sort button, the adapter, the row-count text,
 * pull-to-refresh and a DelayedQueryTwo loader, and starts the first load at once; showSongs takes
 * its result. A tap on a song's button opens the options dialog with the song's current favorite
 * flag. Sort choices go straight to the adapter. When a delete or rename needs the user's
 * permission, selectedItem and selectedPosition tell onPermissionResult which operation to finish
 * and on which row.
 */
package app.playlist;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrito.smartplayer.player.R;

import java.util.List;

import app.common.DeleteAllListener;
import app.dialog.SortChangeListener;
import app.files.FileActions;
import app.media.DispatchHelper;
import app.music.DelayedQueryTwo;
import app.music.ui.OnSongSelectedListener;
import app.music.ui.SongListAdapter;
import app.player.menu.SwitchableHandler;
import app.seek.AppCallbacks;
import media.MusicSource;
import screens.DelayedExecutorTwo;
import xb.MediaItem;

/**
 * The Songs tab: every track on the device.
 */
public class MusicAlbumDialog extends MusicTab implements DelayedExecutorTwo, OnSongSelectedListener, SortChangeListener {
    public SongListAdapter adapter;
    /**
     * -1 means no row is pending; the delete path checks the range before removing a row.
     */
    public int selectedPosition = -1;
    /**
     * Non-null marks a pending delete. It is cleared once that delete has been carried out.
     */
    public MediaItem selectedItem;
    // Retries a delete (selectedItem set) or a rename (selectedPosition only) once the user allows it.
    public final ActivityResultLauncher<IntentSenderRequest> launcher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), this::onPermissionResult);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateTab(inflater, container, R.layout.fragment_music_songs);
        // Passes this fragment as the sort listener, so the chosen sort comes back through
        // onSortChanged.
        v.findViewById(R.id.iv_sort).setOnClickListener(view -> DeleteAllListener.getInstance().showSortDialog(context, this));
        adapter = new SongListAdapter(requireActivity(), this, null);
        // rows is passed twice: once to pick the plural form and once as the format argument.
        countRows(adapter, rows -> getResources().getQuantityString(R.plurals.value_of_music, rows, rows));
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.setAdapter(adapter);
        // Refresh goes through AppCallbacks with code 17 instead of a lambda.
        refreshLayout.setOnRefreshListener(new AppCallbacks(this, 17));
        // Unlike the album and history tabs, this one loads here in onCreateView, not on every
        // resume.
        presenter = new DelayedQueryTwo(this, new MusicSource(context));
        ((DelayedQueryTwo) presenter).load();
        return v;
    }

    public void showSongs(List songs) {
        progressView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // The adapter gets the new songs before the visibility is decided from the same list.
        adapter.updateSongs(songs);
        emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSongSelected(MediaItem song) {
        // The favorite flag is looked up at tap time, so the dialog reflects the current state.
        boolean favorite = FileActions.containsSong(context, song.id);
        // SwitchableHandler gets the song and its flag, with code 9, to act on the dialog's
        // choice.
        DeleteAllListener.getInstance().show(context, favorite, new SwitchableHandler(this, song, favorite, 9));
    }

    @Override
    public void onSortChanged(int sortBy, boolean sortOrder) {
        // The sort is applied by the adapter alone; nothing here saves it.
        adapter.setSort(sortBy, sortOrder);
    }

    public void onPermissionResult(ActivityResult result) {
        // A cancelled or denied request returns here, leaving selectedItem and selectedPosition
        // unchanged.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        if (selectedItem != null) {
            // The row is removed only while selectedPosition still fits the list, but removeTrack
            // and removeMedia run either way.
            if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
                adapter.removeSong(selectedPosition);
            }
            DispatchHelper.getInstance().removeTrack(selectedItem.id);
            FileActions.removeMedia(context, selectedItem.id, false);
            // Cleared so that a later result is not taken for the same delete again.
            selectedItem = null;
            return;
        }
        // With no delete pending, the result is taken as a rename of the row at selectedPosition;
        // a null from getSong ends it.
        MediaItem track = adapter.getSong(selectedPosition);
        if (track == null) return;
        ContentValues values = new ContentValues();
        // The track's own title is written as _display_name, so the media store entry takes the
        // name the track already holds.
        values.put("_display_name", track.getTitle());
        try {
            context.getContentResolver().update(Uri.parse(track.getUriString()), values, null, null);
            // Only that row is redrawn after the update.
            adapter.notifyItemChanged(selectedPosition);
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
        }
    }
}
