/*
 * Caches the three views of one album row so a RecyclerView adapter can fill them on each bind
 * without searching the layout again.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final ImageView albumArt;
    public final TextView albumName;
    public final TextView artistName;

    public AlbumViewHolder(View view) {
        super(view);
        // The casts assume the inflated layout holds these ids with matching view types.
        this.albumArt = (ImageView) view.findViewById(R.id.iv_album_art);
        this.albumName = (TextView) view.findViewById(R.id.tv_album_name);
        this.artistName = (TextView) view.findViewById(R.id.tv_artist);
    }
}
