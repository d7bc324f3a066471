/*
 * Wraps one row view of a RecyclerParent, with chainable setters that look their child view up by
 * id on every call.
 */
package app.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A row of a RecyclerParent with shortcuts for its child views.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final Set<Integer> clickViewIds = new HashSet<>();
    /**
     * Set by RecyclerParent when it creates the holder.
     */
    public RecyclerParent adapter;

    public ItemViewHolder(View view) {
        super(view);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Throws ClassCastException when the view with that id is not a TextView, and
     * NullPointerException when no view has the id.
     */
    public ItemViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ItemViewHolder setText(int id, int resId) {
        ((TextView) getView(id)).setText(resId);
        return this;
    }

    public ItemViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take no space in the row.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ItemViewHolder show(int id) {
        return setVisible(id, true);
    }

    // Rows 0 and 1 are the fixed rows of the playlist lists.
    public int getType() {
        return getBindingAdapterPosition();
    }
}
