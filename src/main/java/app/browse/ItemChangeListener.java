package app.browse;

import app.data.model.MediaFile;

/**
 * Callback carrying a history item, the menu action chosen for it and its position.
 */
public interface ItemChangeListener {
    void onItemChanged(MediaFile mediaFile, int action, int position);
}
