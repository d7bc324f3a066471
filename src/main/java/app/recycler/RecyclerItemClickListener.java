/*
 * Callback for a row click, given the adapter, the clicked view and the row position.
 */
package app.recycler;

import android.view.View;

import app.base.RecyclerParent;

/**
 * A click on a row of a RecyclerParent.
 */
public interface RecyclerItemClickListener {
    void onItemClick(RecyclerParent adapter, View view, int position);
}
