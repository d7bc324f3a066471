package app.browse;

import app.model.MediaFolder;

/**
 * Callback carrying a MediaFolder, its position and a percentage value.
 */
public interface ItemChangeListener {
    void onItemChanged(MediaFolder mediaFolder, int position, int percentage);
}
