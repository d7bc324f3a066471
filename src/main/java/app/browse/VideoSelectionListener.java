/*
 * Callback for an action on a video row, carrying the row position, a view resource id and the
 * item.
 */
package app.browse;

import yb.MediaItem;

public interface VideoSelectionListener {
    void onItemAction(int position, int viewResId, MediaItem mediaItem);
}
