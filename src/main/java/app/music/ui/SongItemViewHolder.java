/*
 * Holds the five views of a plain song row, looking each up once by id: the same ids as
 * CheckableSongViewHolder but without the check mark.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SongItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final ImageView moreButton;
    public final ImageView thumbnail;
    public final TextView artist;
    public final TextView duration;

    public SongItemViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.iv_thumbnail);
        this.title = view.findViewById(R.id.tv_song);
        this.artist = view.findViewById(R.id.tv_artist);
        this.duration = view.findViewById(R.id.tv_duration);
        this.moreButton = view.findViewById(R.id.iv_more);
    }
}
