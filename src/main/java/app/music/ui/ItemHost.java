package app.music.ui;

/**
 * A screen hosting the music history rows.
 */
public interface ItemHost {
}
