/*
 * Serves three lists with one adapter, and the constructor used decides the mode. Create and bind
 * both test callback first, then host: a non-null callback means albums, a non-null host means
 * music history, and otherwise the list is video history. items must hold AlbumItem,
 * HistoryMusicEntity or MediaFile to match, because each bind casts the row. Album and music taps
 * go to click listener classes. A video row's menu reports the chosen index to the
 * ItemChangeListener.
 */
package app.music.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.browse.ItemChangeListener;
import app.browse.VideoHolder;
import app.data.model.MediaFile;
import app.menu.MenuAdapter;
import app.reporting.MultiTaskHandler;
import models.AlbumItem;
import settings.AdSettings2;
import xb.HistoryMusicEntity;

/**
 * One adapter, three row kinds by constructor: video history entries, music history rows and
 * album cells.
 */
public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List items;
    public ItemHost host;
    public AlbumCallback callback;
    public ItemChangeListener listener;

    public HistoryAdapter(Activity activity, List items, ItemChangeListener listener) {
        this.context = activity;
        // A null list becomes an empty one, so counting and binding do not fail.
        this.items = items != null ? items : new ArrayList();
        this.listener = listener;
    }

    public HistoryAdapter(Context context, ItemHost host) {
        this.context = context;
        this.items = new ArrayList();
        this.host = host;
    }

    public HistoryAdapter(Context context, AlbumCallback callback) {
        this.context = context;
        this.items = new ArrayList();
        this.callback = callback;
    }

    /**
     * A null list is accepted here and counts as zero rows. Every row is rebound.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The checks run in the same order as in onBindViewHolder, so a holder's type always
        // matches the row it binds.
        if (callback != null) {
            return new AlbumViewHolder(inflater.inflate(R.layout.item_album, parent, false));
        }
        if (host != null) {
            return new SongRowHolder(inflater.inflate(R.layout.item_music_info, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = items.get(position);
        if (callback != null) {
            AlbumItem album = (AlbumItem) row;
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            albumHolder.albumName.setText(album.name);
            albumHolder.artistName.setText(album.artist);
            // Album art is loaded from the MediaStore album-art URI with the album id appended,
            // and falls back to the album icon.
            Glide.with(context).load("content://media/external/audio/albumart/" + album.id).centerCrop()
                    .error(R.drawable.ic_music_album).into(albumHolder.albumArt);
            holder.itemView.setOnClickListener(new MusicItemClickListener(this, position, album, 0));
            return;
        }
        if (host != null) {
            HistoryMusicEntity entity = (HistoryMusicEntity) row;
            SongRowHolder songHolder = (SongRowHolder) holder;
            xb.MediaItem track = entity.mediaItem;
            // An entry whose song is gone shows an empty title and artist and no thumbnail, but
            // its time and its menu still work.
            songHolder.title.setText(track != null ? track.getTitle() : "");
            songHolder.artist.setText(track != null ? track.getArtist() : "");
            // The stored time is in milliseconds and is divided by 1000 before formatting, so 5000
            // becomes 5.
            songHolder.duration.setText(AdSettings2.formatDate("dd-MM-yyyy HH:mm", entity.dateAdded / 1000L));
            if (track != null) {
                Glide.with(context).load(track.getUriString()).centerCrop().error(R.drawable.ic_music_icon).into(songHolder.thumbnail);
            }
            // History rows never show the check icon.
            songHolder.checkedIcon.setVisibility(android.view.View.GONE);
            songHolder.moreButton.setOnClickListener(new MusicItemClickListener(this, entity, position));
            return;
        }
        MediaFile entry = (MediaFile) row;
        VideoHolder videoHolder = (VideoHolder) holder;
        Glide.with(context).load(entry.video.getUri()).centerCrop().into(videoHolder.thumbnail);
        videoHolder.name.setText(entry.video.getName());
        videoHolder.createdDay.setText(AdSettings2.formatDate("dd-MM-yyyy HH:mm", entry.playedAt / 1000L));
        videoHolder.totalTime.setText(AdSettings2.formatDuration(entry.video.duration));
        videoHolder.checkedIcon.setVisibility(android.view.View.GONE);
        // The position captured at bind time is passed unchanged to the click listener and to the
        // menu.
        holder.itemView.setOnClickListener(new RowClickListener(this, position, 0));
        videoHolder.moreButton.setOnClickListener(view -> showMenu(entry, position));
    }

    // Remove from history, delete the file, details.
    private void showMenu(MediaFile entry, int position) {
        // A one-element array lets the lambda reach the sheet, which can be created only after the
        // MenuAdapter it takes.
        MultiTaskHandler[] sheet = new MultiTaskHandler[1];
        MenuAdapter menu = new MenuAdapter(
                new ArrayList<>(Arrays.asList(R.string.remove_from_history, R.string.delete, R.string.info)),
                new ArrayList<>(Arrays.asList(R.drawable.ic_delete, R.drawable.ic_delete, R.drawable.ic_menu_info)),
                action -> {
                    ((Dialog) sheet[0].payload).dismiss();
                    // The sheet is dismissed before the listener runs. action is the tapped row's
                    // index, in the order of the labels above, and it is sent with the entry and
                    // the bound position.
                    listener.onItemChanged(entry, action, position);
                }, 0);
        sheet[0] = new MultiTaskHandler(context, menu);
        ((Dialog) sheet[0].payload).show();
    }
}
