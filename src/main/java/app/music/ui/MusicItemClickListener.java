/*
 * Handles a click on a row in one of several list adapters, choosing the action by the stored type
 * code. Type 0 hands the album and its fragment to an interstitial-ad load through a callback
 * action. Type 1 shows the shared DeleteAllListener with a task for a history entry and logs an
 * event. Type 2 forwards a more-click to the layout listener, and any other type stores the
 * adapter's video list and notifies its selection listener. The constructors only capture adapter,
 * row index and item, and onClick casts them back, so the type must match what was passed in.
 */
package app.music.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import a2.CallbackAction;

import app.playlist.AlbumsFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.task.MediaTask;

import app.browse.VideoSelectionListener;

import app.ads.AdManager;

import app.common.DeleteAllListener;

import app.util.ViewUtils;

import models.AlbumItem;
import xb.HistoryMusicEntity;
import xb.MediaItem;

import java.io.Serializable;
import java.util.ArrayList;

public final class MusicItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter host;
    public final int index;
    public final Object data;

    public MusicItemClickListener(RecyclerView.Adapter host, int index, Serializable data, int type) {
        this.type = type;
        this.host = host;
        this.index = index;
        this.data = data;
    }

    /**
     * This constructor always yields the type 1 case, the history-entry branch of onClick.
     */
    public MusicItemClickListener(HistoryAdapter host, HistoryMusicEntity data, int index) {
        this.type = 1;
        this.host = host;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        int type = this.type;
        Object data = this.data;
        RecyclerView.Adapter host = this.host;
        // type tells which adapter and item kind this listener was built for
        switch (type) {
            case 0:
                {
                    HistoryAdapter adapter = (HistoryAdapter) host;
                    AlbumItem album = (AlbumItem) data;
                    // The double cast requires the adapter's callback to be an AlbumsFragment, or
                    // a ClassCastException is thrown.
                    Fragment fragment = (AlbumsFragment) (AlbumCallback) adapter.callback;
                    AdManager.loadInterstitial(fragment.getActivity(), new CallbackAction(21, fragment, album));
                    return;
                }
            case 1:
                {
                    HistoryAdapter adapter = (HistoryAdapter) host;
                    HistoryMusicEntity entity = (HistoryMusicEntity) data;
                    adapter.getClass();
                    DeleteAllListener deleteAll = DeleteAllListener.getInstance();
                    Activity activity = (Activity) adapter.context;
                    // The task gets the adapter, entity and row index so it can refer back to this
                    // exact row.
                    deleteAll.show(activity, new MediaTask(adapter, entity, index, 12, 0));
                    ViewUtils.logEvent(activity, "prox_music_history", "click_more_music_history");
                    return;
                }
            case 2:
                {
                    MusicLayoutAdapter holder = (MusicLayoutAdapter) host;
                    MediaItem item = (MediaItem) data;
                    MusicLayoutListener listener = holder.listener;
                    // A null listener skips only the callback; the click is still logged below.
                    if (listener != null) {
                        listener.onMoreClick(item);
                    }
                    ViewUtils.logEvent(holder.context, "prox_music_layout", "click_more_music");
                    return;
                }
            default:
                {
                    VideoListAdapter adapter = (VideoListAdapter) host;
                    yb.MediaItem item = (yb.MediaItem) data;
                    VideoSelectionListener listener = (VideoSelectionListener) adapter.selectionListener;
                    if (listener != null) {
                        // This runs only when a listener exists, before it is notified, and copies
                        // the items so later changes to the adapter's list do not alter the stored
                        // one.
                        VideoPlayerActivity.videoList = new ArrayList<>(adapter.items);
                        // The row index is passed for both position arguments.
                        listener.onItemAction(index, index, item);
                    }
                    return;
                }
        }
    }
}
