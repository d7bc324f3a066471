/*
 * Holds the four views of one row in the in-player video list. They are looked up once when the
 * holder is built, so binding a row never searches the layout again.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

/**
 * One row of the in-player video list (item_videoplayer_list).
 */
public final class VideoListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the constructor. If the inflated layout has no view with the matching id, the field
     * is null.
     */
    public final ImageView thumbnail;
    public final TextView title, info, duration;

    public VideoListViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        title = itemView.findViewById(R.id.title);
        info = itemView.findViewById(R.id.info);
        duration = itemView.findViewById(R.id.duration);
    }
}
