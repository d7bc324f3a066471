/*
 * Binds a RecyclerView in one of two modes fixed by the constructor: a page of album art per song,
 * with a sharp image over a blurred copy, or video rows with thumbnail, title, a size and date
 * line, and duration. The mode alone decides which holder onCreateViewHolder inflates and how
 * onBindViewHolder casts both holder and item, so every element of items must match the mode or
 * binding throws ClassCastException. Taps on video rows go to RowClickListener with the position
 * captured when the row was bound.
 */
package app.music.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.smartplayer.player.R;

import android.view.ViewGroup;
import com.bumptech.glide.RequestManager;
import xb.MediaItem;
import settings.AdSettings2;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.util.ViewUtils;
import viewholders.VideoListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with two fixed modes set by the constructor. Mode 0 shows music art pages for a list of
 * MediaItem, and mode 1 shows rows of yb.MediaItem.
 */
public final class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: music art pages, 1: video list
    public final int viewType;
    public final Context context;
    /**
     * Raw list whose element type depends on the mode; mode 0 keeps the caller's list itself, and
     * mode 1 starts with an empty list.
     */
    public final List items;

    public MediaListAdapter(Context context) {
        this.viewType = 1;
        this.context = context;
        this.items = new ArrayList();
    }

    public MediaListAdapter(Context context, List list) {
        this.viewType = 0;
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                MusicArtViewHolder musicArtViewHolder = (MusicArtViewHolder) holder;
                MediaItem song = (MediaItem) this.items.get(position);
                // If the thumbnail fails to load, the album drawable is shown instead.
                Glide.with(this.context).load(ViewUtils.getThumbnailUrl(this.context, 280, song.getPath())).error(R.drawable.ic_music_album).into(musicArtViewHolder.musicArt);
                // Same thumbnail URL, blurred by BlurTransformation with radius 25 and sampling 3,
                // for the background image.
                Glide.with(this.context).load(ViewUtils.getThumbnailUrl(this.context, 280, song.getPath())).transform(new BlurTransformation(25, 3)).into(musicArtViewHolder.blurArt);
                return;
            default:
                VideoListViewHolder videoListViewHolder = (VideoListViewHolder) holder;
                yb.MediaItem mediaItem = (yb.MediaItem) this.items.get(position);
                RequestManager requestManager = Glide.with(this.context);
                String uri = mediaItem.getUri();
                // centerCrop fills the thumbnail view by cropping the frame rather than letting it
                // shrink inside the view.
                requestManager.load(uri).centerCrop().into(videoListViewHolder.thumbnail);
                videoListViewHolder.title.setText(mediaItem.getTitle());
                // Builds text of the form "<size> | <date>", with the date written day-month-year
                // and dash-separated.
                videoListViewHolder.info.setText(AdSettings2.formatSize(mediaItem.size) + " | " + AdSettings2.formatDate("dd-MM-yyyy", mediaItem.date));
                videoListViewHolder.duration.setText(AdSettings2.formatDuration(mediaItem.duration));
                // Action 2 falls to the default branch of RowClickListener, which casts context
                // to VideoPlayerActivity. The position is fixed at bind time.
                videoListViewHolder.itemView.setOnClickListener(new RowClickListener(this, position, 2));
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // itemType is ignored; every row in an adapter uses the same holder type.
        switch (this.viewType) {
            case 0:
                return new MusicArtViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_music_art, parent, false));
            default:
                return new VideoListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_videoplayer_list, parent, false));
        }
    }
}
