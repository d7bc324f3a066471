/*
 * Runnable that ItemClickListener builds in selection mode and hands to BackgroundRunner.execute;
 * it reads the adapter and the row's payload back through that listener. Kinds 0 and 1 pass the
 * inverse of checked to the music or video favorite setter. Any other kind adds or removes the
 * row's video id in the adapter's folder and stores the list under id.
 */
package app.music.ui;

import android.view.View;

import com.galrito.smartplayer.player.data.database.MyDatabase;

import java.util.List;

public final class DeferredClick implements Runnable {
    public final boolean checked;
    public final View.OnClickListener listener;
    public final long id;
    public final int kind;

    public DeferredClick(View.OnClickListener listener, boolean checked, long id, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.checked = checked;
        this.id = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ItemClickListener itemListener = (ItemClickListener) this.listener;
                ((VideoListAdapter) itemListener.adapter).setMusicFavorite(!this.checked, (xb.MediaItem) itemListener.payload, this.id);
                return;

            case 1:
                ItemClickListener itemListener2 = (ItemClickListener) this.listener;
                ((VideoListAdapter) itemListener2.adapter).setVideoFavorite(!this.checked, (yb.MediaItem) itemListener2.payload, this.id);
                return;

            default:
                ItemClickListener itemListener3 = (ItemClickListener) this.listener;
                VideoListAdapter videoAdapter = (VideoListAdapter) itemListener3.adapter;
                yb.MediaItem mediaItem = (yb.MediaItem) itemListener3.payload;
                List<Long> list = ((yb.MediaEntry) videoAdapter.folder).getItemIds();
                // Here checked is already the new state, since ItemClickListener negates it for
                // this kind, so true means add; no membership check is made before the add or the
                // remove.
                if (this.checked) {
                    list.add(mediaItem.id);
                } else {
                    list.remove(mediaItem.id);
                }
                // id is the folder id supplied by the listener, not the video's own id.
                MyDatabase.getDatabase(videoAdapter.activity).getVideoDao().updateVideoIds(this.id, list);
                return;
        }
    }
}
