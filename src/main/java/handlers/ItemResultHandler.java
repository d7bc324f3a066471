/*
 * A list callback that forwards loaded tracks to the presenter's view, cast to a song-list view.
 */
package handlers;

import java.util.List;

import app.music.DelayedQueryZero;
import app.musicloader.ListCallback;
import panels.DelayedExecutorZero;

/**
 * Hands a playlist's loaded tracks to the presenter's view.
 */
public final class ItemResultHandler implements ListCallback {
    public final int kind;
    public final DelayedQueryZero loader;

    public ItemResultHandler(DelayedQueryZero loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<?> list) {
        // When the presenter has no view, the result is dropped.
        if (loader.view != null) {
            ((DelayedExecutorZero) loader.view).showSongs(list);
        }
    }

    /**
     * A failed load leaves the view unchanged.
     */
    @Override
    public void onLoadFailed() {
    }
}
