/*
 * Holds the artist-name and song-count text views of one artist row, found once when the holder is
 * built so that binding needs no further view lookups.
 */
package app.music.ui;

import android.view.View;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ArtistHolder extends RecyclerView.ViewHolder {

    public final TextView songCount;
    public final TextView artist;

    public ArtistHolder(View itemView) {
        super(itemView);

        artist = itemView.findViewById(R.id.tv_artist);
        songCount = itemView.findViewById(R.id.tv_number_song);
    }
}
