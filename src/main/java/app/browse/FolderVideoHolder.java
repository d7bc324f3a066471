/*
 * Caches the eight child views of a video row that also carries a folder name and folder icon, so
 * binding avoids repeated findViewById calls. The layout must define every id looked up here.
 */
package app.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderVideoHolder extends RecyclerView.ViewHolder {
    public final ImageView checkedIcon;
    public final TextView createdDay;
    public final TextView folderName;
    public final ImageView folderIcon;
    public final ImageView moreButton;
    public final TextView name;
    public final ImageView thumbnail;
    public final TextView totalTime;

    public FolderVideoHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        this.name = (TextView) view.findViewById(R.id.tv_video_name);
        this.createdDay = (TextView) view.findViewById(R.id.tv_created_day);
        this.moreButton = (ImageView) view.findViewById(R.id.iv_more);
        this.totalTime = (TextView) view.findViewById(R.id.tv_total_time);
        this.checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
        this.folderName = (TextView) view.findViewById(R.id.tvFolderName);
        this.folderIcon = (ImageView) view.findViewById(R.id.ivFolderIcon);
        // A TextView scrolls marquee text only while selected, so selecting these three lets long
        // dates, names and durations scroll. The layout must define them, or these calls throw.
        this.createdDay.setSelected(true);
        this.name.setSelected(true);
        this.totalTime.setSelected(true);
    }
}
