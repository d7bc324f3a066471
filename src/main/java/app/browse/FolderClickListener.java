/*
 * One click handler class serves two adapters, and the action field picks the branch. Actions 0
 * and 1 come from FolderAdapter rows. Action 0 opens a folder through a DeferredTask passed to the
 * interstitial ad loader, and action 1 shows a delete and info options sheet; both then log an
 * event. Action 2 comes from VideoListAdapter: it copies the adapter's videos into
 * VideoPlayerActivity.videoList and shows that video's options. The casts in onClick depend on
 * each constructor pairing the right adapter with the right item type.
 */
package app.browse;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads.AdManager;
import app.common.DeleteAllListener;
import app.dialog.DismissThenCallback;
import app.files.FileActions;
import app.menu.MenuAdapter;
import folders.VideoFolder;
import yb.MediaItem;
import app.music.ui.VideoListAdapter;
import app.tasks.DeferredTask;
import app.ui.videos.FolderAllFragment;
import app.ui.videos.ItemOptionListener;
import app.ui.videos.VideoAllFragment;
import app.util.ViewUtils;
import app.reporting.MultiTaskHandler;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class FolderClickListener implements View.OnClickListener {
    /**
     * 0 opens a folder and 1 opens a folder's more menu. Any other value takes the video branch;
     * the video constructor always sets 2.
     */
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * Holds a VideoFolder or a MediaItem depending on the constructor; onClick casts it back
     * according to action.
     */
    public final Serializable item;

    public FolderClickListener(FolderAdapter folderAdapter, VideoFolder mediaFolder, int position, int action) {
        this.action = action;
        this.adapter = folderAdapter;
        this.item = mediaFolder;
        this.position = position;
    }

    /**
     * Always uses action 2, so clicks from this constructor reach the default branch.
     */
    public FolderClickListener(VideoListAdapter adapter, int position, MediaItem item) {
        this.action = 2;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Serializable serializable = this.item;
        RecyclerView.Adapter adapter = this.adapter;
        switch (action) {
            case 0: {
                FolderAdapter folderAdapter = (FolderAdapter) adapter;
                VideoFolder mediaFolder = (VideoFolder) serializable;
                // Requires the adapter's listener to be a FolderAllFragment, since it is cast
                // without a check.
                FolderAllFragment folderAllFragment = (FolderAllFragment) folderAdapter.listener;
                // Opening the folder is wrapped in DeferredTask kind 5 with the tapped position
                // and folder, and handed to the interstitial loader with the fragment's activity.
                AdManager.loadInterstitial(folderAllFragment.getActivity(), new DeferredTask(folderAllFragment, this.position, mediaFolder, 5));
                ViewUtils.logEvent(folderAdapter.context, "prox_video_folder", "click_video_folder");
                return;
            }
            case 1: {
                FolderAdapter folderAdapter = (FolderAdapter) adapter;
                VideoFolder mediaFolder = (VideoFolder) serializable;
                FolderAllFragment folderAllFragment = (FolderAllFragment) folderAdapter.listener;
                // A null folder skips the sheet, but the click is still logged below.
                if (mediaFolder != null){
                    // The shared DeleteAllListener keeps the currently shown Dialog in its value
                    // field. Checking it stops a second tap from stacking another sheet while one
                    // is visible.
                    DeleteAllListener optionsSheet = DeleteAllListener.getInstance();
                    Context context = folderAllFragment.context;
                    MultiTaskHandler multiTaskHandler = new MultiTaskHandler(10, folderAllFragment, mediaFolder);
                    Dialog dialog = (Dialog) optionsSheet.value;
                    if (dialog == null || !dialog.isShowing()) {
                        // Menu labels and icons pair by index: delete_folder with ic_delete, and
                        // info with ic_menu_info. The built sheet's payload becomes the new value
                        // before it is shown.
                        optionsSheet.value = ((Dialog) new MultiTaskHandler(context,
                                new MenuAdapter(
                                        new ArrayList(Arrays.asList(R.string.delete_folder, R.string.info)),
                                        new ArrayList(Arrays.asList(R.drawable.ic_delete, R.drawable.ic_menu_info)), new DismissThenCallback(optionsSheet, multiTaskHandler, 1), 0)).payload);
                        ((Dialog) optionsSheet.value).show();
                    }
                }
                ViewUtils.logEvent(folderAdapter.context, "prox_video_folder", "click_more_folder");
                return;
            }
            default:
                VideoListAdapter videoListAdapter = (VideoListAdapter) adapter;
                int position = this.position;
                MediaItem mediaItem = (MediaItem) serializable;
                VideoView listener = videoListAdapter.listener;
                // When the adapter has no listener, the click does nothing.
                if (listener != null) {
                    // A new list is taken, so later changes to the adapter's videos do not alter
                    // the list handed to the player.
                    VideoPlayerActivity.videoList = new ArrayList<>(videoListAdapter.videos);
                    VideoAllFragment videoAllFragment = (VideoAllFragment) listener;
                    // The flag is read once from the file path and passed to both the options
                    // sheet and ItemOptionListener, so they agree on it.
                    boolean flagged = FileActions.isFlagged(videoAllFragment.context, mediaItem.path);
                    DeleteAllListener.getInstance().showItemOptions(videoAllFragment.context, flagged, new ItemOptionListener(videoAllFragment, mediaItem, position, flagged, position));
                    break;
                }
                break;
        }
    }
}
