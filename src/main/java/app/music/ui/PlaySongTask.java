/*
 * Finishes a song tap once the interstitial ad has closed, using the adapter, holder, song,
 * position and view captured at click time. In selection mode with a playlist set, it flips the
 * row's check mark and passes the stored change to BackgroundRunner as a DeferredAction. In every
 * other case it opens PlayMusicActivity on the tapped song, passing the whole list as song ids.
 */
package app.music.ui;

import android.content.Intent;
import android.view.View;

import com.galrito.smartplayer.player.activities.PlayMusicActivity;

import app.ads.AdClosedListener;
import xb.FolderEntry;
import xb.MediaItem;
import lc.BackgroundRunner;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlaySongTask implements AdClosedListener {

    public final SongListAdapter adapter;
    public final CheckableSongViewHolder holder;
    public final MediaItem song;
    public final int position;
    public final View view;

    public PlaySongTask(SongListAdapter adapter, CheckableSongViewHolder holder, MediaItem song, int position, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onAdClosed() {
        MediaItem song = this.song;
        SongListAdapter adapter = this.adapter;

        if (adapter.selectionMode) {
            FolderEntry selected = adapter.selection;

            if (selected != null) {
                CheckableSongViewHolder holder = this.holder;
                // The icon flips at once. The stored change runs on the thread pool and gets the
                // new state.
                boolean selection = holder.checkedIcon.isActivated();
                holder.checkedIcon.setActivated(!selection);

                // DeferredAction receives the new checked state, the song, the playlist id and the
                // value 1.
                BackgroundRunner.execute(
                        new DeferredAction(
                                adapter, !selection, song,
                                selected.id, 1)
                );
                return;
            }
        }

        // Go to play activity
        Intent playerIntent = new Intent(this.view.getContext(), PlayMusicActivity.class);
        // The position is an index into the id list built below, so both follow the adapter's
        // current order: with songs A, B, C and B tapped, the extras are 1 and [A.id, B.id, C.id].
        playerIntent.putExtra("EXTRA_MUSIC_NUMBER", this.position);
        ArrayList songsArray = new ArrayList();
        Iterator it = adapter.songs.iterator();
        while (it.hasNext()) {
            songsArray.add(((MediaItem) it.next()).id);
        }
        playerIntent.putExtra("EXTRA_MUSIC_ARRAY", songsArray);
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(playerIntent);
    }
}
