package app.music.ui;

import android.view.View;

import recycler.RecyclerViewHolder;

/**
 * Holder for the placeholder row with no song data. Binding skips it.
 */
public final class EmptyViewHolder extends RecyclerViewHolder {

    protected EmptyViewHolder(View view) {
        super(view);
    }
}
