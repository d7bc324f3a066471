/*
 * Adds to ResultListener the single callback that a video-playlist creation step reports to.
 */
package app.medialisteners;

import app.callbacks.ResultListener;

import yb.MediaEntry;

/**
 * Receives a newly created video playlist, or null when its name is taken.
 */
public interface MediaListener extends ResultListener {
    void onMediaPicked(MediaEntry entry);
}
