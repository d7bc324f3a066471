/*
 * Handles a tap on a song row by asking AdManager to load an interstitial and passing it a
 * PlaySongTask. The task receives the holder, song and position captured at bind time, plus the
 * tapped view.
 */
package app.music.ui;

import android.view.View;

import app.ads.AdManager;
import xb.MediaItem;

public final class SongClickListener implements android.view.View.OnClickListener {

    public final SongListAdapter adapter;
    public final CheckableSongViewHolder holder;
    public final MediaItem song;
    public final int position;

    public SongClickListener(SongListAdapter adapter, CheckableSongViewHolder holder, final MediaItem song, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SongListAdapter adapter = this.adapter;

        AdManager.loadInterstitial(adapter.activity, new PlaySongTask(adapter, holder, song, position, view));
    }
}
