package app.music.ui;

import musicmodel.MediaItem;

/**
 * Callback that receives the chosen song.
 */
public interface OnSongSelectedListener {

    void onSongSelected(MediaItem info);
}
