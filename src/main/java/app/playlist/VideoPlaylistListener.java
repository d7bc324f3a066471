/*
 * Callback that reloads a PlaylistVideoDialog's playlist through that dialog's presenter when the
 * add dialog reports back.
 */
package app.playlist;

import app.music.DelayedQueryZero;

/**
 * Reloads a music playlist screen after the "add to playlists" dialog closes.
 */
public final class VideoPlaylistListener implements PlaylistSelectionCallback {
    public final PlaylistVideoDialog dialog;

    public VideoPlaylistListener(PlaylistVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void refreshPlaylist() {
        // Reloads only in mode 1 with both a playlist and a presenter set; otherwise nothing
        // happens.
        if (dialog.mode == 1 && dialog.playlist != null && dialog.presenter != null) {
            ((DelayedQueryZero) dialog.presenter).loadWithItem(dialog.playlist);
        }
    }
}
