/*
 * Base adapter for single-layout lists: subclasses supply convert to fill a row from its item,
 * while this class holds the data list, inflates rows and routes row clicks to the registered
 * listener with the adapter, view and current position.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.recycler.RecyclerItemClickListener;
import app.recycler.RecyclerMoreClickListener;

/**
 * A list adapter over one row layout: rows are bound by convert, clicks go to the item listener.
 */
public abstract class RecyclerParent extends RecyclerView.Adapter<ItemViewHolder> {
    public final int layoutRes;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    protected Context context;
    public List data = new ArrayList();
    public RecyclerItemClickListener itemClickListener;
    public RecyclerMoreClickListener moreClickListener;

    public RecyclerParent(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void convert(ItemViewHolder holder, Object item);

    public void setNewData(List list) {
        // Keeps the given list itself rather than a copy, and turns null into an empty list so
        // getItemCount never fails.
        data = list != null ? list : new ArrayList();
        notifyDataSetChanged();
    }

    public void setItems(List list) {
        setNewData(list);
    }

    /**
     * Returns null instead of throwing for a position outside the list, for example -1 or size().
     */
    public Object getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnMoreClickListener(RecyclerMoreClickListener listener) {
        moreClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // The row layout of a view type; one layout unless a subclass has more.
    protected int layoutFor(int viewType) {
        return layoutRes;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(layoutFor(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(view -> {
            // Read at click time so a row moved or removed since binding reports where it is now;
            // NO_POSITION during such changes skips the click.
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, view, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Unlike getItem this does no range check; RecyclerView binds only positions below
        // getItemCount.
        convert(holder, data.get(position));
    }
}
