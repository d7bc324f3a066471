/*
 * Adapter for playlist lists that registers a list or playlist layout for item type 1 and a grid
 * layout for type 2, then fills each row from a playlist entry. viewType picks the binding. 0
 * shows music playlists, whose type-0 row is a favorites entry counted through FileActions. Any
 * other value shows video playlists, with fixed recently-added and favorites rows ahead of user
 * playlists. Counts choose plural strings, and only music user playlists get a more button wired
 * to a DialogClickListener.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import app.files.FileActions;
import dialogs.DialogClickListener;
import rb.ItemAdapterBase;
import app.base.ItemViewHolder;
import app.media.DatabaseManager;
import xb.FolderEntry;
import yb.MediaEntry;

public final class FolderListAdapter extends ItemAdapterBase {

    public final int viewType;

    public FolderListAdapter(int viewType) {
        this.viewType = viewType;
        // Only item type 1's layout depends on viewType: 1 uses playlist_item and any other value
        // uses item_folder_list1, while type 2 always uses the grid layout.
        if (viewType != 1) {
            addItemType(1, R.layout.item_folder_list1);
            addItemType(2, R.layout.item_folder_grid);
        } else {
            addItemType(1, R.layout.playlist_item);
            addItemType(2, R.layout.item_folder_grid);
        }
    }

    @Override
    public final void bindFolderItem(ItemViewHolder holder, Object item) {
        // Only 0 selects the music branch; 1 and every other value fall through to the video
        // branch.
        switch (this.viewType) {
            case 0: {
            // music playlists; the first row is the favorites entry
            FolderEntry folder = (FolderEntry) item;
            // The special row is chosen by holder type, not by position, and the folder entry is
            // not read for it.
            if (holder.getType() == 0) {
                // The count is the size of the favorites list fetched on every bind and selects
                // the plural form; for example, 1 gives the singular quantity string.
                int count = FileActions.getFavoriteMusic(this.context).size();
                ((TextView) holder.findView(R.id.tv_folder_name)).setText(R.string.favorite);
                holder.setText(R.id.tv_number, this.context.getResources().getQuantityString(R.plurals.value_of_music, count, new Object[]{Integer.valueOf(count)}));
                ((ImageView) holder.findView(R.id.iv_folder)).setImageResource(R.drawable.ic_fav_videoplaylist);
                holder.setVisible(R.id.iv_more, false);
            } else {
                int count2 = folder.getItemIds().size();
                holder.setText(R.id.tv_folder_name, folder.name);
                holder.setText(R.id.tv_number, this.context.getResources().getQuantityString(R.plurals.value_of_music, count2, new Object[]{Integer.valueOf(count2)}));
                ((ImageView) holder.findView(R.id.iv_folder)).setImageResource(R.drawable.ic_music_playlist);
                holder.show(R.id.iv_more);
                // register the "more" button as a clickable child view
                int moreId = R.id.iv_more;
                holder.clickViewIds.add(moreId);
                View moreView = holder.findView(moreId);
                // This is skipped when the inflated layout has no iv_more view.
                if (moreView != null) {
                    if (!moreView.isClickable()) {
                        moreView.setClickable(true);
                    }
                    // Each bind sets a new listener, replacing the previous one and carrying this
                    // holder and the value 11.
                    moreView.setOnClickListener(new DialogClickListener(holder, 11));
                }
            }
            break;
        }
            default: {
            // video playlists; row 0 is "recently added", row 1 is favorites
            MediaEntry folder2 = (MediaEntry) item;
            // Type 0 takes its count from DatabaseManager's recent videos and shows the recent
            // icon instead of the folder or favorite image.
            if (holder.getType() == 0) {
                int count3 = DatabaseManager.getInstance().getRecentVideos().size();
                ((TextView) holder.findView(R.id.tv_folder_name)).setText(R.string.recently_added);
                holder.setText(R.id.tv_number, this.context.getResources().getQuantityString(R.plurals.value_of_video, count3, new Object[]{Integer.valueOf(count3)}));
                holder.setVisible(R.id.imgFavorite, false);
                holder.show(R.id.imgRecentFav);
                holder.setVisible(R.id.iv_folder, false);
                ((ImageView) holder.findView(R.id.imgRecentFav)).setImageResource(R.drawable.ic_recent_video);
            } else if (holder.getType() == 1) {
                int count4 = FileActions.getFavoriteVideos(this.context).size();
                ((TextView) holder.findView(R.id.tv_folder_name)).setText(R.string.favorite);
                holder.setText(R.id.tv_number, this.context.getResources().getQuantityString(R.plurals.value_of_video, count4, new Object[]{Integer.valueOf(count4)}));
                // Each branch shows one of imgFavorite, imgRecentFav and iv_folder and hides the
                // other two, because a recycled holder keeps whatever visibility its last bind
                // set.
                holder.show(R.id.imgFavorite);
                holder.setVisible(R.id.imgRecentFav, false);
                holder.setVisible(R.id.iv_folder, false);
                ((ImageView) holder.findView(R.id.imgFavorite)).setImageResource(R.drawable.ic_fav_videoplaylist);
            } else {
                // User playlists take their name and count from the MediaEntry itself.
                int count5 = folder2.getItemIds().size();
                holder.setText(R.id.tv_folder_name, folder2.getName());
                holder.setText(R.id.tv_number, this.context.getResources().getQuantityString(R.plurals.value_of_video, count5, new Object[]{Integer.valueOf(count5)}));
                holder.setVisible(R.id.imgFavorite, false);
                holder.setVisible(R.id.imgRecentFav, false);
                holder.show(R.id.iv_folder);
                ((ImageView) holder.findView(R.id.iv_folder)).setImageResource(R.drawable.ic_video_playlist);
            }
            break;
        }
    }
}
}
