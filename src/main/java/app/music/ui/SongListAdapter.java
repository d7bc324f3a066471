/*
 * Shows a song list in one of two modes fixed by the constructor. In browse mode a tap plays the
 * song and the more button opens a menu. In selection mode each row shows a check mark for
 * membership in a FolderEntry playlist. The sort order is read from the default SharedPreferences
 * keys MUSIC_SORT_TYPE and MUSIC_SORT_ASCENDING, and later changes only through setSort. Taps go
 * through SongClickListener and then PlaySongTask, which read activity, selectionMode, selection
 * and songs directly from this adapter. Listeners capture row positions at bind time, so a removal
 * must rebind the rows that follow it.
 */
package app.music.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.smartplayer.player.R;

import app.ui.ErrorSink;
import xb.FolderEntry;
import xb.MediaItem;
import android.view.ViewGroup;
import settings.AdSettings2;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final boolean selectionMode;
    /**
     * Not final: updateSongs replaces it with a copy, while the constructors keep the caller's
     * list itself.
     */
    public List songs;
    public final OnSongSelectedListener listener;
    public int sortType;
    public boolean ascending;
    /**
     * In browse mode this is a new FolderEntry; in selection mode it is the given one, which
     * PlaySongTask checks for null.
     */
    public final FolderEntry selection;

    public SongListAdapter(Activity activity, OnSongSelectedListener listener, ArrayList songs) {
        List songList = songs;
        this.activity = activity;
        this.selectionMode = false;
        // A null list becomes an empty one, so later size and get calls never see null.
        if (songList == null) songList = new ArrayList();
        this.songs = songList;
        this.listener = listener;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Without preferences the defaults apply: sort type 0, with ascending false.
        int sort = prefs != null ? prefs.getInt("MUSIC_SORT_TYPE", 0) : 0;

        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean ascending = prefs2 != null ? prefs2.getBoolean("MUSIC_SORT_ASCENDING", false) : false;

        this.sortType = sort;
        this.ascending = ascending;

        selection = new FolderEntry();
    }

    // Selection mode: the rows show check marks for the songs of the given playlist.
    public SongListAdapter(Activity activity, FolderEntry selection, ArrayList songs) {
        this.activity = activity;
        this.selectionMode = true;
        this.songs = songs == null ? new ArrayList() : songs;
        this.listener = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Unlike the other constructor, this one does not check prefs for null.
        this.sortType = prefs.getInt("MUSIC_SORT_TYPE", 0);
        this.ascending = prefs.getBoolean("MUSIC_SORT_ASCENDING", false);
        this.selection = selection;
    }

    @Override
    public int getItemCount() {
        if (songs.size() == 0) return 0;
        return songs.size();
    }

    // -1 marks the empty-list view
    @Override
    public int getItemViewType(int position) {
        if (songs == null || songs.isEmpty()) return -1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The empty-list holder has no views to fill.
        if (holder.getItemViewType() == -1) return;

        CheckableSongViewHolder vh = (CheckableSongViewHolder) holder;
        final MediaItem song = (MediaItem) songs.get(position);
        vh.title.setText(song.getTitle());
        vh.artist.setText(song.getArtist());
        vh.duration.setText(AdSettings2.formatDuration(song.duration));

        Glide.with(activity)
                .load(ViewUtils.getThumbnailUrl(activity, 60, song.getPath()))
                .centerCrop()
                .placeholder(R.drawable.ic_music_icon)
                .into(vh.thumbnail);

        // The listener keeps this holder, song and position; removeSong rebinds later rows so that
        // their positions stay current.
        vh.itemView.setOnClickListener(new SongClickListener(this, vh, song, position));

        // more option
        vh.checkedIcon.setActivated(!vh.checkedIcon.isSelected());
        if (selectionMode) {
            vh.moreButton.setVisibility(View.GONE);
            vh.checkedIcon.setVisibility(View.VISIBLE);
            // The mark is on when the playlist's ids contain this song's id.
            vh.checkedIcon.setActivated(selection.getIds().contains(song.id));
        } else {
            vh.checkedIcon.setVisibility(View.GONE);
            vh.moreButton.setVisibility(View.VISIBLE);
            vh.moreButton.setOnClickListener(new ItemMenuClickListener(this, position, song, 2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1 inflates the empty-data layout with the no_songs text.
        if (viewType == -1) {
            View emptyView = ErrorSink.inflate(parent, R.layout.item_empty_data, parent, false);
            TextView emptyText = emptyView.findViewById(R.id.tv_history);
            emptyText.setText(R.string.no_songs);
            return new EmptyViewHolder(emptyView);
        }
        return new CheckableSongViewHolder(ErrorSink.inflate(parent, R.layout.item_music_info, parent, false));
    }

    /**
     * Maps a sort type and direction to a comparator and sorts the list in place. For example,
     * sort 2 with ascending true uses SongComparator2(1), which puts the oldest dateAdded first.
     * Sort values outside 0 to 3 leave the comparator null, and the list keeps its order.
     */
    public static void sortSongs(int sort, List list, boolean ascending) {
        Comparator comparator = null;
        switch (sort) {
            case 0:
                comparator = new sorting.SongComparator(ascending ? 27 : 28);
                break;
            case 1:
                if (ascending) {
                    comparator = new sorting.SongComparator(29);
                } else
                    comparator = new SongComparator2(0);
                break;
            case 2:
                if (ascending) {
                    comparator = new SongComparator2(1);
                } else
                    comparator = new SongComparator2(2);
                break;
            case 3:
                if (ascending) {
                    comparator = new SongComparator2(3);
                } else
                    comparator = new SongComparator2(4);
                break;
        }
        if (comparator != null)
            Collections.sort(list, comparator);
    }

    public void setSort(int sort, boolean ascending) {
        // When nothing changes, the method returns without sorting again or refreshing the whole
        // list.
        if (sortType != sort || this.ascending != ascending) {
            sortType = sort;
            this.ascending = ascending;
            sortSongs(sort, songs, ascending);
            notifyDataSetChanged();
        }
    }

    public MediaItem getSong(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position < 0 || position >= songs.size()) return null;
        return (MediaItem) songs.get(position);
    }

    public void removeSong(int position) {
        // The position must be valid, or List.remove throws IndexOutOfBoundsException.
        songs.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed position onward, so the click listeners get the
        // shifted positions. With 5 rows, removing row 2 moves rows 3 and 4 up to 2 and 3.
        notifyItemRangeChanged(position, getItemCount());
    }

    public void removeItem(int position) {
        removeSong(position);
    }

    public void updateSongs(List songs) {
        // The caller's list is sorted in place before it is copied, so the caller sees it
        // reordered, and later changes to that list do not reach the adapter.
        sortSongs(sortType, songs, ascending);
        this.songs = new ArrayList(songs);
        notifyDataSetChanged();
    }
}
