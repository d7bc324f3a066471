/*
 * Ad-closed callback that opens VideoPlayListActivity for one video folder, passing folder type 1
 * and the folder itself as extras.
 */
package app.tasks;

import android.content.Intent;

import app.ads.AdClosedListener;
import app.ui.videos.FolderAllFragment;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import folders.VideoFolder;

/**
 * Opens a video folder's screen once the interstitial before it has closed (kind 5).
 */
public final class DeferredTask implements AdClosedListener {
    public final FolderAllFragment fragment;
    public final int position;
    public final VideoFolder folder;
    public final int kind;

    public DeferredTask(FolderAllFragment fragment, int position, VideoFolder folder, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public void onAdClosed() {
        // The fragment may have left its activity while the ad was showing; in that case nothing
        // opens.
        if (fragment.getActivity() == null) {
            return;
        }
        // position and kind are stored but not read when the folder opens.
        Intent intent = new Intent(fragment.getActivity(), VideoPlayListActivity.class);
        intent.putExtra("folder_type", 1);
        intent.putExtra("video_folder", folder);
        fragment.startActivity(intent);
    }
}
