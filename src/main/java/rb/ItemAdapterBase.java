/*
 * A base playlist adapter. Each row's view type is the shared static viewMode of its entry class,
 * which picks a layout registered through addItemType. Each row's more button reports its current
 * position to moreClickListener.
 */
package rb;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

import app.base.ItemViewHolder;
import app.base.RecyclerParent;

/**
 * A playlist adapter with one layout per view mode (1 list, 2 grid), taken from the playlists'
 * shared viewMode.
 */
public abstract class ItemAdapterBase extends RecyclerParent {
    public final SparseIntArray layouts = new SparseIntArray();

    public ItemAdapterBase() {
        super(0);
    }

    public void addItemType(int type, int layoutRes) {
        layouts.put(type, layoutRes);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Folder entries use xb.FolderEntry.viewMode and all other items use
        // yb.MediaEntry.viewMode, so changing that static changes every row.
        return item instanceof xb.FolderEntry ? xb.FolderEntry.viewMode : yb.MediaEntry.viewMode;
    }

    @Override
    protected int layoutFor(int viewType) {
        // An unregistered type falls back to the layout of type 1, e.g. type 3 gets the list
        // layout.
        return layouts.get(viewType, layouts.get(1));
    }

    // The more button of a row reports its position.
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
        View more = holder.itemView.findViewById(R.id.iv_more);
        if (more != null) {
            more.setOnClickListener(view -> {
                // The position is read at click time, so rows moved since binding still report the
                // right position; NO_POSITION clicks are ignored.
                int position = holder.getBindingAdapterPosition();
                if (moreClickListener != null && position != RecyclerView.NO_POSITION) {
                    moreClickListener.onMoreClick(position);
                }
            });
        }
        return holder;
    }

    public abstract void bindFolderItem(ItemViewHolder holder, Object item);

    @Override
    public void convert(ItemViewHolder holder, Object item) {
        bindFolderItem(holder, item);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
