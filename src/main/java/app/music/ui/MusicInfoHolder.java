/*
 * Caches the thumbnail image and the title, artist and duration text views of a song-info row,
 * found once from the item view; SongPresetAdapter fills and colours them in mode 0.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MusicInfoHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView title, artist, duration;

    public MusicInfoHolder(View itemView) {
        super(itemView);

        thumbnail =  itemView.findViewById(R.id.iv_thumbnail);

        title =  itemView.findViewById(R.id.tv_song);
        artist =  itemView.findViewById(R.id.tv_artist);
        duration =  itemView.findViewById(R.id.tv_duration);
    }
}
