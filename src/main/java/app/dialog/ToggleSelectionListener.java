/*
 * Toggles whether the item identified by itemId belongs to a tapped playlist or folder row. A tap
 * flips the row's check icon, adds or removes itemId in that entry's id list, and stores the list
 * through the matching DAO. The icon's activated state decides whether the id is added or removed.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.AddPlaylistAdapter;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import java.util.List;

import app.base.ItemViewHolder;
import app.recycler.RecyclerItemClickListener;
import app.base.RecyclerParent;
import app.list.ListHost;
import xb.FolderEntry;
import yb.MediaEntry;

public final class ToggleSelectionListener implements RecyclerItemClickListener {

    public final ListHost host;
    public final RecyclerView recyclerView;
    public final long itemId;
    public final Context context;

    public ToggleSelectionListener(ListHost listHost,
                                   RecyclerView recyclerView,
                                   long itemId,
                                   Context context) {

        this.host = listHost;
        this.recyclerView = recyclerView;
        this.itemId = itemId;
        this.context = context;
    }

    @Override
    public void onItemClick(RecyclerParent adapter, View view, int position) {

        // host.adapter must be an AddPlaylistAdapter, or this cast throws.
        AddPlaylistAdapter playlistAdapter = (AddPlaylistAdapter) host.adapter;

        ItemViewHolder holder = null;

        if (recyclerView != null) {

            // Returns null when the row is not laid out, for example when it is off screen; the
            // tap then does nothing.
            holder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        }

        View icon = null;

        if (holder != null) {

            icon = holder.findView(R.id.iv_check);
        }

        if (icon != null) {

            // The new state inverts the icon: an activated icon becomes inactive, and itemId is
            // removed.
            boolean selected = !icon.isActivated();
            icon.setActivated(selected);

            Object item = playlistAdapter.getItem(position);

            // Rows that are neither MediaEntry nor FolderEntry only get their icon flipped, and
            // nothing is stored.
            if (item instanceof MediaEntry) {

                MediaEntry entry = (MediaEntry) item;

                List<Long> ids = entry.getIds();

                if (selected) {

                    ids.add(itemId);

                } else {

                    // itemId is boxed to Long, so this calls remove(Object) and drops the first
                    // equal id rather than an element at an index; a missing id leaves the list
                    // unchanged.
                    ids.remove(itemId);
                }

                MyDatabase.getInstance(context)
                        .playlistDao()
                        .updateMediaIds(entry.id, entry.getIds());

            } else if (item instanceof FolderEntry) {

                FolderEntry entry = (FolderEntry) item;

                List<Long> ids = entry.getIds();

                if (selected) {

                    ids.add(itemId);

                } else {

                    ids.remove(itemId);
                }

                MyDatabase.getInstance(context)
                        .folderDao()
                        .updateFolderIds(entry.id, entry.getIds());
            }
        }
    }
}
