/*
 * Adds one callback to FolderListener for the result of creating a music playlist.
 */
package app.playlist;

import app.folderlisteners.FolderListener;
import xb.FolderEntry;

/**
 * Receives the music playlist just created, or null when its name is taken.
 */
public interface FolderScreen extends FolderListener {
    void onFolderPicked(FolderEntry entry);
}
