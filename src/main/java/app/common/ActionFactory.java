/*
 * Packs several unrelated callbacks into one class: each callback casts owner to the screen it
 * serves, so an instance only works for the callback that matches the owner it was built with. The
 * (Object, int) form sets position to -1 and serves the ad, dismiss and refresh callbacks; the
 * (PlaylistFragment, int) form fixes a row and serves the playlist menu.
 */
package app.common;

import android.app.Dialog;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.ads.AdClosedListener;
import app.music.DelayedQueryThree;
import app.menu.IntSelectionCallback;
import app.playlist.PlaylistFragment;
import app.presenter.PlaylistVideoPresenter;
import app.seek.AppCallbacks;
import app.task.MediaTask;
import app.ui.videos.DismissListener;
import app.ui.videos.HistoryFragment;
import app.widgets.AdsLoader;
import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;
import xb.FolderEntry;

/**
 * Small callbacks by kind: -1 the music playlist menu (0 rename, 1 delete), 3 play an album's
 * songs after the ad, 4 reload a playlist screen after its picker closed, 7 reload the video
 * history.
 */
public final class ActionFactory implements IntSelectionCallback, AdClosedListener, DismissListener,
        SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public ActionFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.position = -1;
    }

    public ActionFactory(PlaylistFragment fragment, int position) {
        this.owner = fragment;
        this.position = position;
        this.kind = -1;
    }

    @Override
    public void onSelected(int option) {
        PlaylistFragment fragment = (PlaylistFragment) owner;
        // The row is read when the option is picked, so position must still point at the playlist
        // the menu was opened for.
        FolderEntry entry = (FolderEntry) fragment.adapter.getItem(position);
        if (option == 0) {
            AdsLoader dialog = new AdsLoader(fragment.context, name -> {
                // The new name is trimmed and passed as a bind argument; the row is matched on
                // _playlist_date_added, which holds entry.id, and the list reloads through the
                // presenter once the write is done.
                MyDatabase.getInstance(fragment.context).getOpenHelper().getWritableDatabase().execSQL(
                        "UPDATE playlist_music_table SET _playlist_music_name = ? WHERE _playlist_date_added = ?",
                        new Object[]{name.trim(), entry.id});
                ((DelayedQueryThree) fragment.presenter).load();
            }, entry.name);
            dialog.setTitle(R.string.rename, fragment.getResources().getColor(R.color.app_color));
            ((Dialog) dialog.dialog).show();
        } else if (option == 1) {
            // Deletion goes through a question dialog whose answer is handled by MediaTask kind
            // 15, which carries the fragment, the row and the entry.
            AppCallbacks question = new AppCallbacks(fragment.context, new MediaTask(fragment, position, entry, 15, 0));
            question.setTitle(R.string.delete);
            question.setQuestion(R.string.question_remove_playlist);
            ((Dialog) question.target).show();
        }
    }

    @Override
    public void onAdClosed() {
        MusicAlbumActivity activity = (MusicAlbumActivity) owner;
        // Collects the album's track ids in list order and starts playback at index 0, the first
        // track; a track that is not an xb.MediaItem makes the cast throw.
        ArrayList<Long> ids = new ArrayList<>();
        for (Object track : activity.tracks) {
            ids.add(((xb.MediaItem) track).id);
        }
        Intent intent = new Intent(activity, PlayMusicActivity.class);
        intent.putExtra("EXTRA_MUSIC_NUMBER", 0);
        intent.putExtra("EXTRA_MUSIC_ARRAY", ids);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        // Reloads the playlist on screen so the entries changed in the picker appear.
        VideoPlayListActivity activity = (VideoPlayListActivity) owner;
        ((PlaylistVideoPresenter) activity.presenter).loadPlaylist(activity.playlist);
    }

    @Override
    public void onRefresh() {
        ((HistoryFragment) owner).loadHistory();
    }
}
