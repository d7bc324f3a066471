/*
 * Caches a music item's art image and its rounded blur image so an adapter can set both on bind.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;

import com.galrito.smartplayer.player.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class MusicArtViewHolder extends RecyclerView.ViewHolder {
    public final ImageView musicArt;
    public final RoundedImageView blurArt;

    public MusicArtViewHolder(View view) {
        super(view);
        this.musicArt = (ImageView) view.findViewById(R.id.iv_music_art);
        // If this id maps to a view that is not a RoundedImageView, the cast throws when the
        // holder is built.
        this.blurArt = (RoundedImageView) view.findViewById(R.id.iv_music_art_blur);
    }
}
