/*
 * Holder with no cached views, used by SongListAdapter for its empty-list row.
 */
package app.music.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    protected EmptyViewHolder(View view) {
        super(view);
    }
}
