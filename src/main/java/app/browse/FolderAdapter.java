/*
 * Feeds the folder browser. Position 0 is always a summary row: "All videos" or "Recently added",
 * with a video count read from DatabaseManager. Every later position shows the VideoFolder at the
 * same index of items, with its name and video count. viewMode picks the list or grid layout for
 * all rows. Taps become PositionClickListener or FolderClickListener objects that carry the
 * position and an action code back to the browsing screen. Because position indexes items directly
 * and position 0 is drawn as the summary, whatever sits at index 0 of items is counted but never
 * shown as a folder.
 */
package app.browse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.DatabaseManager;
import folders.VideoFolder;
import app.ui.ErrorSink;
import app.ui.PositionClickListener;

import com.galrito.smartplayer.player.R;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Set;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final FolderSelectionListener listener;
    /**
     * The constructor sets this to false. When true it would switch the summary row to "All
     * videos" and hide the more button on folder rows.
     */
    public final boolean showAllVideos;
    /**
     * Raw list that onBindViewHolder casts to VideoFolder for positions 1 and up; its size is the
     * row count, including the summary row.
     */
    public final ArrayList items = new ArrayList();

    /**
     * A value of 2 selects the grid layout; every other value selects the list layout.
     */
    public int viewMode = 1;

    public FolderAdapter(Context context, FolderSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.showAllVideos = false;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every viewMode other than 2 collapses to type 1, so onCreateViewHolder always receives
        // one of the two types it inflates.
        return this.viewMode == 2 ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderHolder folderHolder = (FolderHolder) holder;
        View itemView = holder.itemView;
        TextView numberText = folderHolder.numberText;
        TextView folderName = folderHolder.folderName;
        ImageView moreButton = folderHolder.moreButton;
        // 8 is View.GONE, so the summary row never shows a more button.
        int visibility = 8;
        boolean allVideos = this.showAllVideos;
        Context context = this.context;
        if (position == 0) {
            String quantityString;
            if (allVideos) {
                folderName.setText("All videos");
                // The count is the size of the allVideos set. For example, 12 videos picks the
                // plural form for 12 and substitutes "12" into it.
                int first = ((Set) DatabaseManager.getInstance().allVideos).size();
                quantityString = context.getResources().getQuantityString(R.plurals.value_of_video, first, Integer.valueOf(first));
            } else {
                folderName.setText(R.string.recently_added);
                int first = DatabaseManager.getInstance().getRecentVideos().size();
                quantityString = context.getResources().getQuantityString(R.plurals.value_of_video, first, Integer.valueOf(first));
            }
            numberText.setText(quantityString);
            moreButton.setVisibility(visibility);
            // Action 3 marks a summary-row tap. The return keeps the folder binding below from
            // running for position 0.
            itemView.setOnClickListener(new PositionClickListener(this, position, 3));
            return;
        }
        // 8 is GONE and 0 is VISIBLE, so the folder options button appears only when showAllVideos
        // is false.
        if (allVideos) {
            moreButton.setVisibility(8);
        } else {
            moreButton.setVisibility(0);
        }
        VideoFolder mediaFolder = (VideoFolder) this.items.get(position);
        String str = mediaFolder.name;
        // A folder whose name is null is labelled "Root".
        if (str == null)
            str = "Root";
        folderName.setText(str);
        numberText.setText(context.getResources().getQuantityString(R.plurals.value_of_video, mediaFolder.getVideos().size(), Integer.valueOf(mediaFolder.getVideos().size())));

        // A tap on the row uses action 0 to open the folder, and a tap on the more button uses
        // action 1 for its options sheet. Both listeners carry the same folder and position.
        itemView.setOnClickListener(new FolderClickListener(this, mediaFolder, position, 0));
        moreButton.setOnClickListener(new FolderClickListener(this, mediaFolder, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        FolderHolder folderHolder = null;
        // Both layouts share FolderHolder, so each must define tv_folder_name, tv_number and
        // iv_more.
        if (viewType == 1) {
            folderHolder = new FolderHolder(ErrorSink.inflate(recyclerView, R.layout.item_folder_list, recyclerView, false));
        } else if (viewType == 2) {
            folderHolder = new FolderHolder(ErrorSink.inflate(recyclerView, R.layout.item_folder_grid, recyclerView, false));
        }
        return folderHolder;
    }

}
