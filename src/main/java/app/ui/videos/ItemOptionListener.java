/*
 * Handles the option picked in a video's menu in VideoAllFragment. Options 0 and 3 act at once and
 * return. Options 1, 2, 4 and 5 build a dialog that the single show call after the switch
 * displays, and unknown options do nothing. The stored item and position go to the rename and
 * delete handlers.
 */
package app.ui.videos;

import android.app.Dialog;
import android.widget.Toast;

import app.seek.AppCallbacks;
import settings.AdSettings2;
import app.common.DeleteAllListener;
import yb.MediaItem;
import app.files.FileActions;
import app.graphics.ImageTintHandler;
import app.list.ListHost;
import app.task.MediaTask;
import app.menu.IntSelectionCallback;
import app.widgets.AdsLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import java.util.ArrayList;

public final class ItemOptionListener implements IntSelectionCallback {
    public final VideoAllFragment fragment;
    /**
     * The item's current favorite state. Option 0 stores the opposite, so it toggles.
     */
    public final boolean isLocal;
    public final MediaItem item;
    public final int position;

    public ItemOptionListener(VideoAllFragment videoAllFragment, MediaItem mediaItem, int index, boolean isLocal, int position) {
        this.fragment = videoAllFragment;
        this.item = mediaItem;
        this.isLocal = isLocal;
        this.position = position;
    }

    public final void onSelected(int option) {
        MediaItem mediaItem = this.item;
        int position = this.position;
        int defaultState = VideoAllFragment.DEFAULT_STATE;
        VideoAllFragment videoAllFragment = this.fragment;
        videoAllFragment.getClass();
        Dialog dialog;
        switch(option) {
            case 0:
                FileActions.setFavorite(videoAllFragment.context, mediaItem.id, !this.isLocal);
                return;
            case 1:
                MyDatabase database = MyDatabase.getInstance(videoAllFragment.context);
                ArrayList playlists = database.playlistDao().getAll();
                // With no playlists a short toast is shown (0 is Toast.LENGTH_SHORT) and no dialog
                // opens.
                if (playlists.isEmpty()) {
                    Toast.makeText(videoAllFragment.context, "you haven't created any playlist yet", 0).show();
                    return;
                }
                dialog = (Dialog) new ListHost(videoAllFragment.context, mediaItem.id, playlists, null).dialog;
                break;
            case 2:
                String baseName = mediaItem.getName();
                String extension;
                // The name is split at the last dot only when a dot appears after the first
                // character. "clip.v1.mp4" gives base "clip.v1" and extension ".mp4", while
                // ".hidden" or "clip" keep the whole name with an empty extension.
                if (baseName.indexOf(".") > 0) {
                    extension = baseName.substring(baseName.lastIndexOf("."));
                    baseName = baseName.substring(0, baseName.lastIndexOf("."));
                } else {
                    extension = "";
                }
                // The colour for the current theme index is passed to setup together with the
                // rename title.
                int color = AdSettings2.getThemeColor(videoAllFragment.context, AdSettings2.getThemeIndex(videoAllFragment.context));
                // The dialog is prefilled with baseName. The handler also receives the extension,
                // item, position and fragment.
                AdsLoader renameDialog = new AdsLoader(videoAllFragment.context, new ImageTintHandler(
                        position, 8, mediaItem, videoAllFragment, baseName, extension
                ), baseName);
                renameDialog.setup(R.string.rename, color);
                dialog = (Dialog) renameDialog.dialog;
                break;
            case 3:
                AdSettings2.share(videoAllFragment.context, mediaItem);
                return;
            case 4:
                DeleteAllListener infoSheet = new DeleteAllListener(videoAllFragment.context, mediaItem);
                dialog = (BottomSheetDialog) infoSheet.dialog;
                break;
            case 5:
                // The confirmation asks about removing the file, and MediaTask receives the
                // fragment, item and position.
                AppCallbacks confirmation = new AppCallbacks(videoAllFragment.context, new MediaTask(
                        videoAllFragment, mediaItem, position, 17, 0
                ));
                videoAllFragment.context.getResources().getColor(R.color.color_FF6666);
                confirmation.setTitle(R.string.delete);
                confirmation.setQuestion(R.string.question_remove_file);
                dialog = (Dialog) confirmation.target;
                break;
            default:
                return;
        }
        // Only options 1, 2, 4 and 5 reach this line, and each of them has set dialog.
        dialog.show();
    }
}
