/*
 * Holds the views of one song row so the adapter can fill them on every bind without searching the
 * layout again. Each id must exist in the inflated layout, since findViewById returns null for a
 * missing one and binding that view would then fail.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SongRowHolder extends RecyclerView.ViewHolder {

    /**
     * All six fields are assigned once in the constructor and reused when the holder is rebound to
     * another song.
     */
    public final ImageView thumbnail, moreButton, checkedIcon;
    public final TextView title, artist, duration;

    /**
     * Looks up the row views once. checkedIcon's activated state is the selection flag that the
     * click listeners read and flip.
     */
    public SongRowHolder(View itemView) {
        super(itemView);

        thumbnail = itemView.findViewById(R.id.iv_thumbnail);

        title = itemView.findViewById(R.id.tv_song);
        artist = itemView.findViewById(R.id.tv_artist);
        duration = itemView.findViewById(R.id.tv_duration);

        moreButton = itemView.findViewById(R.id.iv_more);
        checkedIcon = itemView.findViewById(R.id.iv_checked);
    }
}
