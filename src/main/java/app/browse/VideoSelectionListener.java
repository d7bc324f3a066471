package app.browse;

import app.model.VideoItem;

/**
 * Receives the row position, a view resource id and the video it belongs to.
 */
public interface VideoSelectionListener {
    void onItemAction(int position, int viewResId, VideoItem mediaItem);
}
