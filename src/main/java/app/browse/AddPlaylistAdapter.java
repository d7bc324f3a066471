/*
 * Binds one row of a list where an item's membership in a playlist is shown. The row gets the
 * entry's name, and its check icon is activated when the entry's id list contains playlistId. Two
 * entry types, MediaEntry and FolderEntry, are read for a name and an id list; any other object
 * leaves the row untouched.
 */
package app.browse;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.RecyclerParent;
import xb.FolderEntry;
import yb.MediaEntry;

import com.galrito.smartplayer.player.R;

import java.util.List;

public final class AddPlaylistAdapter extends RecyclerParent {

    /**
     * This id is looked up in every bound entry's id list to decide the check state, and it stays
     * fixed for the adapter's life.
     */
    public final long playlistId;

    public AddPlaylistAdapter(long playlistId) {
        super (R.layout.item_add_playlist);
        this.playlistId = playlistId;
    }

    @Override
    public final void convert(ItemViewHolder helper, Object mediaEntry) {
        Log.d("AddPlaylistAdapter", "Converting item: " + mediaEntry);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        ImageView ivCheck = (ImageView) helper.getView(R.id.iv_check);
        List<Long> playlistIds = null;

        if (mediaEntry instanceof MediaEntry) {
            MediaEntry entry = (MediaEntry) mediaEntry;
            tvName.setText(entry.getName());
            playlistIds = entry.getItemIds();
        } else if (mediaEntry instanceof FolderEntry) {
            FolderEntry folder = (FolderEntry) mediaEntry;
            tvName.setText(folder.name);
            playlistIds = folder.getItemIds();
        }else {
            // Returning here leaves a recycled row showing whatever name and check state it was
            // last bound with.
            return; // Neither MediaEntry nor FolderEntry
        }

        // contains compares boxed Long values, so playlistId is autoboxed before the lookup; only
        // an equal id activates the icon.
        boolean isChecked = playlistIds.contains(playlistId);
        ivCheck.setActivated(isChecked);
    }

}
