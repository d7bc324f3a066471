/*
 * Single-method callback that receives the song whose row button was pressed.
 */
package app.music.ui;

import xb.MediaItem;

/**
 * More-button callback of MusicLayoutAdapter rows.
 */
public interface MusicLayoutListener {
    void onMoreClick(MediaItem item);
}
