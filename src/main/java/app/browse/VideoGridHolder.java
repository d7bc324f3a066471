/*
 * Caches the thumbnail, name, date, duration and more-button views of one grid video cell. Unlike
 * VideoHolder, it looks up no checked icon and does not select its text views, so marquee text
 * does not scroll here.
 */
package app.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoGridHolder extends RecyclerView.ViewHolder {
    public final TextView createdDay;
    public final ImageView moreButton;
    public final TextView name;
    public final ImageView thumbnail;
    public final TextView totalTime;

    public VideoGridHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        this.name = (TextView) view.findViewById(R.id.tv_video_name);
        this.createdDay = (TextView) view.findViewById(R.id.tv_created_day);
        this.totalTime = (TextView) view.findViewById(R.id.tv_total_time);
        this.moreButton = (ImageView) view.findViewById(R.id.iv_more);
    }

}
