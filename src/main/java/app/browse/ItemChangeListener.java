package app.browse;

import app.data.model.MediaFile;

/**
 * Callback carrying a MediaFolder, its position and a percentage value.
 */
public interface ItemChangeListener {
    void onItemChanged(MediaFile mediaFolder, int position, int percentage);
}
