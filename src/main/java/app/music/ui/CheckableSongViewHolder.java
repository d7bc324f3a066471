/*
 * Holds the views of one song row that can show a check mark, looking each up once by id when the
 * row is created. SongListAdapter fills these views when binding, and PlaySongTask flips the check
 * mark.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableSongViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    public final TextView title;
    public final TextView artist;
    public final TextView duration;
    public final ImageView moreButton;
    /**
     * Its activated state shows whether the song is in the playlist being edited; SongListAdapter
     * hides it outside selection mode.
     */
    public final ImageView checkedIcon;

    public CheckableSongViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.iv_thumbnail);
        this.title = view.findViewById(R.id.tv_song);
        this.artist = view.findViewById(R.id.tv_artist);
        this.duration = view.findViewById(R.id.tv_duration);
        this.moreButton = view.findViewById(R.id.iv_more);
        this.checkedIcon = view.findViewById(R.id.iv_checked);
    }
}
