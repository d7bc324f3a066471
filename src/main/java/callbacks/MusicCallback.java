/*
 * Lets MusicService push track and play-state changes to the screen bound to it.
 */
package callbacks;

/**
 * What MusicService reports to the screen that shows the playing track.
 */
public interface MusicCallback {
    void onTrackChanged(int index);

    void onPlayStateChanged(boolean playing);
}
