/*
 * Feeds a RecyclerView from one list that may hold songs (xb.MediaItem) or videos (yb.MediaItem).
 * Each entry's class, together with viewMode, listener and selectionMode, picks one of four row
 * layouts. setItems replaces the list and sorts videos by the saved preference, while sort
 * reorders the list in place. In selection mode, check icons show whether an item's id is in
 * folder's id list, and setVideoFavorite or setMusicFavorite edit that list and write it to the
 * database. Tap listeners are made on each bind and capture the bound position.
 */
package app.music.ui;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import java.util.ArrayList;
import java.util.List;

import app.browse.FolderClickListener;
import app.browse.FolderVideoHolder;
import app.browse.VideoGridHolder;
import app.browse.VideoHolder;
import app.browse.VideoSelectionListener;
import app.browse.VideoSortComparator;
import app.browse.VideoView;
import settings.AdSettings2;

/**
 * Rows of videos (and, for the music lists that share it, of songs). The VideoView constructor
 * serves the all-videos tab; the other one serves the search, folder and playlist screens, with
 * check marks against the folder (a playlist) in selection mode.
 */
public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final Context context;
    /**
     * Fixed at construction. When true, every row hides its more button, and list rows show their
     * check icon.
     */
    public final boolean selectionMode;
    /**
     * Either a yb.MediaEntry or an xb.FolderEntry whose ids mark the checked rows. With null,
     * nothing is checked, but the favorite methods cast it and then need the matching type.
     */
    public final Object folder;
    public VideoSelectionListener selectionListener;
    /**
     * Set only by the VideoView constructor. It affects which video layout is chosen and which
     * more-button listener is attached.
     */
    public VideoView listener;
    // One list under the three names callers read.
    public ArrayList videos = new ArrayList();
    /**
     * setItems reassigns all three fields together. sort and removeAt change only videos, so
     * assigning one of these fields from outside would split them.
     */
    public ArrayList items = videos;
    public ArrayList songs = videos;
    // 1 list, 2 grid.
    public int viewMode = 1;

    public VideoListAdapter(Activity activity, boolean selectionMode, VideoSelectionListener selectionListener, Object folder) {
        this.activity = activity;
        this.context = activity;
        this.selectionMode = selectionMode;
        this.selectionListener = selectionListener;
        this.folder = folder;
    }

    /**
     * Chains to the main constructor, so this adapter never starts in selection mode and has no
     * folder.
     */
    public VideoListAdapter(Activity activity, VideoView listener) {
        this(activity, false, null, null);
        this.listener = listener;
    }

    // Applies the saved video sort before showing the list.
    public void setItems(List list) {
        // Sorting works on this copy, so the caller's list is never reordered and later changes to
        // it don't reach the adapter.
        ArrayList copy = new ArrayList(list);
        // -1 means no sort has been saved, which keeps the given order.
        int type = PreferenceManager.getDefaultSharedPreferences(context).getInt("VIDEO_SORT_TYPE", -1);
        // Only the first entry's class is checked, so a list that starts with a song keeps its
        // given order.
        if (type >= 0 && !copy.isEmpty() && copy.get(0) instanceof yb.MediaItem) {
            boolean asc = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("VIDEO_SORT_ASCENDING", true);
            // For example, a saved type of 0 with ascending true sorts with comparator mode 2.
            copy.sort(new VideoSortComparator(sortMode(type, asc)));
        }
        // All three names point at the new copy again, so they stay one list.
        videos = copy;
        items = copy;
        songs = copy;
        notifyDataSetChanged();
    }

    public void setVideos(List list) {
        setItems(list);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        notifyDataSetChanged();
    }

    public void setLayoutMode(int mode) {
        setViewMode(mode);
    }

    // type 0 name, 1 date, 2 duration, 3 size; mapped onto VideoSortComparator's modes.
    private static int sortMode(int type, boolean asc) {
        // Type 1 and any unknown type fall to the default, giving 6 or 7. For example, type 3 with
        // descending order gives mode 5.
        switch (type) {
            case 0:
                return asc ? 2 : 3;
            case 2:
                return asc ? 0 : 1;
            case 3:
                return asc ? 4 : 5;
            default:
                return asc ? 6 : 7;
        }
    }

    /**
     * Sorts in place without reading or saving the preference, so this order lasts only until the
     * next setItems.
     */
    public void sort(int type, boolean asc) {
        videos.sort(new VideoSortComparator(sortMode(type, asc)));
        notifyDataSetChanged();
    }

    public int size() {
        return videos.size();
    }

    public int getCount() {
        return videos.size();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Rebinding from position to the end makes the following rows build new listeners with their
     * shifted positions. Without it, taps on those rows would use stale positions.
     */
    public void removeAt(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, videos.size());
    }

    public void removeItem(int position) {
        removeAt(position);
    }

    public void removeVideo(int position) {
        removeAt(position);
    }

    // Adds the video to, or removes it from, the playlist with that id.
    public void setVideoFavorite(boolean add, yb.MediaItem item, long playlistId) {
        // Adding checks for the id first, so repeated adds keep a single entry.
        List<Long> ids = ((yb.MediaEntry) folder).getItemIds();
        if (add && !ids.contains(item.id)) {
            ids.add(item.id);
        } else if (!add) {
            ids.remove(item.id);
        }
        // The whole id list is written under playlistId, which comes separately from folder, so
        // the caller must pass the id of that same playlist.
        MyDatabase.getDatabase(activity).getVideoDao().updateVideoIds(playlistId, ids);
    }

    public void setMusicFavorite(boolean add, xb.MediaItem item, long playlistId) {
        // Same steps as setVideoFavorite, but for songs: folder must be an xb.FolderEntry, and the
        // list goes through the playlist DAO.
        List<Long> ids = ((xb.FolderEntry) folder).getItemIds();
        if (add && !ids.contains(item.id)) {
            ids.add(item.id);
        } else if (!add) {
            ids.remove(item.id);
        }
        MyDatabase.getDatabase(activity).getPlaylistDao().updatePlaylistSongs(playlistId, ids);
    }

    // 0 song, 1 video list row, 2 video grid cell, 3 video row with its folder.
    @Override
    public int getItemViewType(int position) {
        // Songs always get type 0, whatever viewMode is. Videos get the grid cell in mode 2, else
        // the folder row when there is neither a listener nor selection mode, else the plain list
        // row.
        if (videos.get(position) instanceof xb.MediaItem) {
            return 0;
        }
        if (viewMode == 2) {
            return 2;
        }
        return listener == null && !selectionMode ? 3 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // Passing the parent with attachToRoot false lets the row's layout params resolve
                // against the list, while RecyclerView attaches the view itself.
                return new SongRowHolder(inflater.inflate(R.layout.item_music_info, parent, false));
            case 2:
                return new VideoGridHolder(inflater.inflate(R.layout.item_video_grid, parent, false));
            case 3:
                return new FolderVideoHolder(inflater.inflate(R.layout.item_video_folder, parent, false));
            // Type 1 and any other value build the plain video row.
            default:
                return new VideoHolder(inflater.inflate(R.layout.item_video_list, parent, false));
        }
    }

    /**
     * Returns false when folder is null or of neither type, so every check icon then shows as off.
     */
    private boolean isChecked(long id) {
        if (folder instanceof yb.MediaEntry) {
            return ((yb.MediaEntry) folder).getItemIds().contains(id);
        }
        return folder instanceof xb.FolderEntry && ((xb.FolderEntry) folder).getItemIds().contains(id);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = videos.get(position);
        if (row instanceof xb.MediaItem) {
            xb.MediaItem song = (xb.MediaItem) row;
            // The cast holds because getItemViewType gives songs type 0, and type 0 always builds
            // a SongRowHolder.
            SongRowHolder songHolder = (SongRowHolder) holder;
            songHolder.title.setText(song.getTitle());
            songHolder.artist.setText(song.getArtist());
            songHolder.duration.setText(AdSettings2.formatDuration(song.duration));
            Glide.with(context).load(song.getUriString()).centerCrop().into(songHolder.thumbnail);
            songHolder.checkedIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            // Set on every bind because holders are reused; otherwise a recycled row would keep
            // the check of the item it showed before.
            songHolder.checkedIcon.setActivated(isChecked(song.id));
            // New listeners are made on each bind, so each one captures this row's current song
            // and position.
            songHolder.checkedIcon.setOnClickListener(new CheckIconClickListener(this, songHolder, song, 0));
            songHolder.itemView.setOnClickListener(new ItemClickListener(this, position, songHolder, song, 0));
            songHolder.moreButton.setOnClickListener(new MusicItemClickListener(this, position, song, 3));
            return;
        }
        yb.MediaItem item = (yb.MediaItem) row;
        View more;
        // Passed to ItemClickListener: 2 for folder rows, 1 for grid and list rows.
        int kind = 1;
        // The holder's class picks the branch. It always matches the row, since onCreateViewHolder
        // built the holder for the same view type.
        if (holder instanceof VideoGridHolder) {
            VideoGridHolder grid = (VideoGridHolder) holder;
            bindRow(grid.thumbnail, grid.name, grid.createdDay, grid.totalTime, item);
            more = grid.moreButton;
        } else if (holder instanceof FolderVideoHolder) {
            FolderVideoHolder folderRow = (FolderVideoHolder) holder;
            bindRow(folderRow.thumbnail, folderRow.name, folderRow.createdDay, folderRow.totalTime, item);
            // An item with no path, or whose path has no parent directory, shows "Root"; otherwise
            // the row shows only the last segment of the directory.
            java.io.File dir = item.path == null ? null : new java.io.File(item.path).getParentFile();
            folderRow.folderName.setText(dir == null ? "Root" : dir.getName());
            folderRow.checkedIcon.setVisibility(View.GONE);
            more = folderRow.moreButton;
            kind = 2;
        } else {
            VideoHolder listRow = (VideoHolder) holder;
            bindRow(listRow.thumbnail, listRow.name, listRow.createdDay, listRow.totalTime, item);
            listRow.checkedIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            listRow.checkedIcon.setActivated(isChecked(item.id));
            listRow.checkedIcon.setOnClickListener(new CheckIconClickListener(this, listRow, item, 2));
            more = listRow.moreButton;
        }
        // With selection mode on, the more button is hidden, but a listener is still attached to
        // it below.
        more.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder, item, kind));
        // With a VideoView listener, the more button goes through FolderClickListener; screens
        // without one use MusicItemClickListener with code 3.
        if (listener != null) {
            more.setOnClickListener(new FolderClickListener(this, position, item));
        } else {
            more.setOnClickListener(new MusicItemClickListener(this, position, item, 3));
        }
    }

    private void bindRow(android.widget.ImageView thumbnail, android.widget.TextView name, android.widget.TextView day,
                         android.widget.TextView time, yb.MediaItem item) {
        // Glide loads the thumbnail asynchronously into the reused ImageView, cropped to fill it.
        Glide.with(context).load(item.getUri()).centerCrop().into(thumbnail);
        name.setText(item.getName());
        day.setText(AdSettings2.formatDate("dd-MM-yyyy", item.date));
        time.setText(AdSettings2.formatDuration(item.duration));
    }
}
