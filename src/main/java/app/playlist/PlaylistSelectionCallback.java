/*
 * One-method callback interface; each implementer decides what reloading its playlist means.
 */
package app.playlist;

/**
 * Told when the "add to playlists" dialog closes, so the screen reloads its playlist.
 */
public interface PlaylistSelectionCallback {
    void refreshPlaylist();
}
