/*
 * Caches the six child views of one list video row, including a checked-state icon, so each view
 * is found once per inflated row.
 */
package app.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoHolder extends RecyclerView.ViewHolder {
    public VideoHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        this.name = (TextView) view.findViewById(R.id.tv_video_name);
        this.createdDay = (TextView) view.findViewById(R.id.tv_created_day);
        this.moreButton = (ImageView) view.findViewById(R.id.iv_more);
        this.totalTime = (TextView) view.findViewById(R.id.tv_total_time);
        this.checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
        // A TextView scrolls marquee text only while selected, so these three are selected up
        // front. The layout must define tv_created_day, tv_video_name and tv_total_time, or these
        // calls throw.
        this.createdDay.setSelected(true);
        this.name.setSelected(true);
        this.totalTime.setSelected(true);
    }

    public final ImageView checkedIcon;
    public final TextView createdDay;
    public final ImageView moreButton;
    public final TextView name;
    public final ImageView thumbnail;
    public final TextView totalTime;
}
