/*
 * Click handler for one list row that holds the adapter, row position, holder and payload, with
 * kind choosing the row style. In selection mode, when the adapter has a folder, a click flips the
 * row's check icon and queues a DeferredClick on BackgroundRunner. Otherwise kind 0 calls
 * AdManager.loadInterstitial with an AppCallbacks. Kind 1 and any other kind open
 * VideoPlayerActivity at this position with a copy of the adapter's video list.
 */
package app.music.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import app.seek.AppCallbacks;
import lc.BackgroundRunner;
import app.browse.FolderVideoHolder;
import app.ads.AdManager;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    /**
     * Index into the adapter's videos list that is sent to the player; it is fixed when the
     * listener is created.
     */
    public final int position;
    public final int kind;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoListAdapter videoListAdapter = (VideoListAdapter) this.adapter;
                // Without selection mode, or with no folder set, the click falls through to the
                // normal open action.
                if (videoListAdapter.selectionMode) {
                    Object folder = videoListAdapter.folder;
                    if (folder != null) {
                        SongRowHolder videoHolder = (SongRowHolder) this.holder;
                        // Kinds 0 and 1 pass the state from before the toggle, and DeferredClick
                        // negates it; for example, an inactive icon (false) turns active and true
                        // reaches the favorite setter.
                        boolean isChecked = videoHolder.checkedIcon.isActivated();
                        videoHolder.checkedIcon.setActivated(!isChecked);
                        long folderId = ((xb.FolderEntry) folder).id;
                        // The icon changes at once on the UI thread while the stored update goes
                        // through BackgroundRunner.
                        BackgroundRunner.execute(new DeferredClick(this, isChecked, folderId, 0));
                        return;
                    }
                }
                // AppCallbacks receives this listener and the value 13.
                AdManager.loadInterstitial(videoListAdapter.activity, new AppCallbacks(this, 13));
                return;
            case 1:
                VideoListAdapter videoListAdapter2 = (VideoListAdapter) this.adapter;
                if (videoListAdapter2.selectionMode) {
                    yb.MediaEntry folder2 = (yb.MediaEntry) videoListAdapter2.folder;
                    if (folder2 != null) {
                        app.browse.VideoHolder videoHolder2 = (app.browse.VideoHolder) this.holder;
                        boolean isChecked2 = videoHolder2.checkedIcon.isActivated();
                        videoHolder2.checkedIcon.setActivated(!isChecked2);
                        long folderId2 = folder2.id;
                        BackgroundRunner.execute(new DeferredClick(this, isChecked2, folderId2, 1));
                        return;
                    }
                }
                Activity activity = videoListAdapter2.activity;
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("EXTRA_VIDEO_NUMBER", this.position);
                intent.putExtra("path", ((yb.MediaItem) videoListAdapter2.videos.get(this.position)).getPath());
                // The static videoList is filled with a copy taken now, before startActivity, so
                // later changes to the adapter's list do not alter what the player holds.
                VideoPlayerActivity.videoList = new ArrayList<>(videoListAdapter2.videos);
                // SINGLE_TOP delivers the intent to a player already at the top of the stack
                // instead of creating a second one; NEW_TASK is added as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                // Element 0 exists here because get(position) above already succeeded.
                Log.e("TAG", "aaaaaaaaa: ".concat(((yb.MediaItem) videoListAdapter2.videos.get(0)).getPath()));
                return;
            // This matches kind 1 except for the holder type and the check state handed on.
            default:
                VideoListAdapter videoListAdapter3 = (VideoListAdapter) this.adapter;
                if (videoListAdapter3.selectionMode) {
                    yb.MediaEntry folder3 = (yb.MediaEntry) videoListAdapter3.folder;
                    if (folder3 != null) {
                        FolderVideoHolder videoHolder3 = (FolderVideoHolder) this.holder;
                        // new checked state; DeferredClick adds the video when true
                        boolean isChecked3 = !videoHolder3.checkedIcon.isActivated();
                        videoHolder3.checkedIcon.setActivated(isChecked3);
                        long folderId3 = folder3.id;
                        // Unlike kinds 0 and 1, this passes the new state, which DeferredClick
                        // uses directly to add or remove the video.
                        BackgroundRunner.execute(new DeferredClick(this, isChecked3, folderId3, 2));
                        return;
                    }
                }
                Activity activity2 = videoListAdapter3.activity;
                Intent intent2 = new Intent(activity2, VideoPlayerActivity.class);
                intent2.putExtra("EXTRA_VIDEO_NUMBER", this.position);
                intent2.putExtra("path", ((yb.MediaItem) videoListAdapter3.videos.get(this.position)).getPath());
                VideoPlayerActivity.videoList = new ArrayList<>(videoListAdapter3.videos);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity2.startActivity(intent2);
                Log.e("TAG", "aaaaaaaaaaaa: ".concat(((yb.MediaItem) videoListAdapter3.videos.get(0)).getPath()));
                return;
        }
    }

}
