/*
 * Holds the name, video-count and more-button views of one folder row, looked up once when the row
 * view is created; every layout given to it must define these three ids.
 */
package app.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderHolder extends RecyclerView.ViewHolder {
    public final TextView folderName;
    public final ImageView moreButton;
    public final TextView numberText;

    public FolderHolder(View itemView) {
        // The views are found once here, so binding a recycled row only sets text and listeners.
        super(itemView);
        this.folderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
        this.numberText = (TextView) itemView.findViewById(R.id.tv_number);
        this.moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
    }

}
