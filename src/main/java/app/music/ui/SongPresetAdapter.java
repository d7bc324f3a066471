/*
 * RecyclerView adapter that runs in one of two modes fixed by the constructor: a song list drawn
 * with MusicInfoHolder, or a list of sound presets drawn with PresetHolder. A single selected
 * index highlights one row in either mode. Every row gets a PositionClickListener carrying this
 * adapter and its position, with 2 for songs and 1 for presets. source keeps the listener object
 * the caller passed in.
 */
package app.music.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

import app.dialog.PresetSelectListener;
import androidx.core.content.ContextCompat;
import app.ui.ErrorSink;
import app.ui.PositionClickListener;
import settings.AdSettings2;
import app.common.DeleteAllListener;
import app.util.ViewUtils;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class SongPresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = song list, 1 = sound presets
    public final int mode;
    public final Context context;
    /**
     * Holds song objects in mode 0 or CharSequence preset names in mode 1; in mode 0 the caller's
     * list itself is kept.
     */
    public final List items;
    /**
     * Changing this redraws nothing by itself; rows show the new colours only when they are
     * rebound.
     */
    public int selected;
    public final Object source;

    /**
     * Mode 0. selected is the position drawn in app_color; every other row is grey.
     */
    public SongPresetAdapter(Context context, ArrayList<xb.MediaItem> songs, int selected, DeleteAllListener onPresetSelected) {
        this.mode = 0;
        this.context = context;
        this.items = songs;
        this.selected = selected;
        this.source = onPresetSelected;
    }

    public SongPresetAdapter(Context context, ArrayList list, PresetSelectListener listener, int selected) {
        this.mode = 1;
        // The zero is overwritten below; selected indexes items, where row 0 is the custom entry,
        // so list index 0 sits at row 1.
        this.selected = 0;
        this.context = context;
        this.source = listener;
        this.items = new ArrayList<>();
        // the "custom" preset always comes first
        this.items.add(context.getString(R.string.custom));
        this.items.addAll(list);
        this.selected = selected;
    }

    @Override
    public final int getItemCount() {
        // A null song list in mode 0 gives zero rows instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; mode alone decides the holder, so one adapter never mixes row
        // kinds.
        switch (mode) {
            case 0:
                return new MusicInfoHolder(ErrorSink.inflate(parent, R.layout.item_music_info, parent, false));
            default:
                return new PresetHolder(ErrorSink.inflate(parent, R.layout.item_sound_preset, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0: {
                MusicInfoHolder musicInfoHolder = (MusicInfoHolder) holder;

                // The same check colours title, artist and duration, using app_color for the
                // selected row and grey otherwise, and it runs on every bind so a recycled row
                // drops a stale highlight.
                musicInfoHolder.title.setTextColor(context.getResources().getColor((this.selected == position) ? R.color.app_color : R.color.color_B0B0B0));
                musicInfoHolder.artist.setTextColor(context.getResources().getColor((this.selected == position) ? R.color.app_color : R.color.color_B0B0B0));
                musicInfoHolder.duration.setTextColor(context.getResources().getColor((this.selected == position) ? R.color.app_color : R.color.color_B0B0B0));
                xb.MediaItem mediaItem = (xb.MediaItem) items.get(position);
                musicInfoHolder.title.setText(mediaItem.getTitle());
                musicInfoHolder.artist.setText(mediaItem.getArtist());
                musicInfoHolder.duration.setText(AdSettings2.formatDuration(mediaItem.duration));
                // Glide loads the thumbnail URL built by ViewUtils.thumbnailUrl from the song
                // path, showing ic_music_icon while loading and on failure.
                com.bumptech.glide.Glide.with(context).load(ViewUtils.thumbnailUrl(context, 60, mediaItem.getPath())).placeholder(R.drawable.ic_music_icon).centerCrop().error(R.drawable.ic_music_icon).into(musicInfoHolder.thumbnail);
                // The position is captured at bind time, so it stays correct only while items keep
                // their order until the next rebind.
                musicInfoHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 2));
                return;
            }
            default: {
                PresetHolder presetHolder = (PresetHolder) holder;
                // The cast holds because mode 1 fills items with the custom string followed by the
                // caller's list, which must contain CharSequence values.
                CharSequence preset = (CharSequence) items.get(position);
                TextView presetView = presetHolder.preset;
                presetView.setText(preset);
                int background;
                // The selected row gets white text on the selected background; every other row
                // gets app_color text on the unselected background.
                if (this.selected == position) {
                    presetView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    background = R.drawable.bg_music_preset_selected;
                } else {
                    presetView.setTextColor(ContextCompat.getColor(context, R.color.app_color));
                    background = R.drawable.bg_music_preset_unselected;
                }
                View itemView = presetHolder.itemView;
                itemView.setBackgroundResource(background);
                itemView.setOnClickListener(new PositionClickListener(this, position, 1));
                return;
            }
        }
    }
}
