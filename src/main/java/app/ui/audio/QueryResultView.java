/*
 * Abstract music tab that adds the delete callback, a presenter slot and the notifyItemState hook
 * its subclasses implement.
 */
package app.ui.audio;

import app.playlist.MusicTab;
import app.selection.SelectionCallback;

/**
 * Base of the music playlists tab: the hooks MediaTask reports to after a name check or a delete.
 */
public abstract class QueryResultView extends MusicTab {
    public SelectionCallback selectionCallback;
    // The presenter.
    public Object holder;

    public abstract void notifyItemState(String key, int position, boolean ok);
}
