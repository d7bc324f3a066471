package app.callbacks;

/**
 * Marker of the screens that receive a picked or created playlist.
 */
public interface ResultListener {
}
