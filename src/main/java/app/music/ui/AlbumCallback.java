package app.music.ui;

/**
 * A screen hosting the album rows.
 */
public interface AlbumCallback {
}
