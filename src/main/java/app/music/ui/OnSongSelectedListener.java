/*
 * Callback that takes the MediaItem of a chosen song.
 */
package app.music.ui;

import xb.MediaItem;

public interface OnSongSelectedListener {

    void onSongSelected(MediaItem info);
}
