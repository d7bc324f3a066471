package app.music.ui;

import xb.MediaItem;

/**
 * More-button callback of MusicLayoutHolder rows.
 */
public interface MusicLayoutListener {
    void onMoreClick(MediaItem item);
}
