/*
 * Forwards a tap on a song row's button to the adapter's listener, passing the song that was
 * captured when this listener was built.
 */
package app.music.ui;

import android.view.View;

import xb.MediaItem;

/**
 * The more button of a song row (kind 2): hands the song to the adapter's listener.
 */
public final class ItemMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final SongListAdapter adapter;
    public final int position;
    public final MediaItem song;

    public ItemMenuClickListener(SongListAdapter adapter, int position, MediaItem song, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at tap time, so a listener set after binding still gets
        // the call; with none set, the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onSongSelected(song);
        }
    }
}
