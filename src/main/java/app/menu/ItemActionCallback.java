/*
 * Runs the option picked in a video's more-menu against whichever screen hosts it. context and
 * select cast host by kind, so host must be the screen type that kind names; kind 3 and any other
 * value are treated as PlaylistVideoDialogFragment. Options that need confirmation or input build
 * a dialog, and all of them share one show call at the end. The other options act at once and
 * return.
 */
package app.menu;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import app.common.DeleteAllListener;
import app.files.FileActions;
import app.graphics.ImageTintHandler;
import app.list.ListHost;
import app.presenter.PlaylistVideoPresenter;
import app.seek.AppCallbacks;
import app.task.MediaTask;
import app.ui.videos.PlaylistVideoDialogFragment;
import app.ui.videos.SearchFragment;
import app.widgets.AdsLoader;

import java.util.ArrayList;

import settings.AdSettings2;

import yb.MediaItem;

/**
 * The more-menu of a video outside the all-videos tab: kind 1 VideoPlayListActivity, 2 the search
 * dialog, 3 a playlist screen. Options as ItemOptionListener: 0 favourite, 1 add to playlist,
 * 2 rename, 3 share, 4 details, 5 delete.
 */
public final class ItemActionCallback implements IntSelectionCallback {
    public final Object host;
    public final MediaItem item;
    public final int position;
    public final boolean isFavourite;
    public final int action;
    public final int kind;

    public ItemActionCallback(Object host, MediaItem item, int position, boolean isFavourite, int action, int kind) {
        this.host = host;
        this.item = item;
        this.position = position;
        this.isFavourite = isFavourite;
        this.action = action;
        this.kind = kind;
    }

    /**
     * If the host type does not match the kind, the cast throws ClassCastException.
     */
    public Context context() {
        switch (kind) {
            case 1:
                return ((VideoPlayListActivity) host).activityContext;
            case 2:
                return ((SearchFragment) host).context;
            default:
                return ((PlaylistVideoDialogFragment) host).context;
        }
    }

    // The host remembers the row an action is about.
    public void select() {
        switch (kind) {
            case 1:
                ((VideoPlayListActivity) host).selectedIndex = position;
                ((VideoPlayListActivity) host).selectedVideo = item;
                return;
            case 2:
                ((SearchFragment) host).selectedPosition = position;
                ((SearchFragment) host).selectedItem = item;
                return;
            default:
                ((PlaylistVideoDialogFragment) host).selectedPosition = position;
                ((PlaylistVideoDialogFragment) host).selectedVideo = item;
        }
    }

    @Override
    public void onSelected(int option) {
        Context context = context();
        Dialog dialog;
        switch (option) {
            case 0:
                // The new state is the negation of isFavourite as it was when the menu was built;
                // the store is not read first.
                FileActions.setFavorite(context, item.id, !isFavourite);
                // On a playlist screen that shows favourites (sourceType 3), the list is reloaded
                // so that an unfavourited video leaves it.
                if (kind == 3 && ((PlaylistVideoDialogFragment) host).sourceType == 3) {
                    ((PlaylistVideoPresenter) ((PlaylistVideoDialogFragment) host).presenter).loadFavorites();
                }
                return;
            case 1:
                // With no playlists a toast is shown and no dialog opens.
                ArrayList playlists = MyDatabase.getInstance(context).playlistDao().getAll();
                if (playlists.isEmpty()) {
                    Toast.makeText(context, "you haven't created any playlist yet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No callback is passed, so closing this dialog triggers no refresh.
                dialog = (Dialog) new ListHost(context, item.id, playlists, null).dialog;
                break;
            case 2:
                // select runs before the dialog is built, so the host already holds this row and
                // item when the dialog's handler acts.
                select();
                String baseName = item.getName();
                String extension = "";
                // An extension is split off only when there is a dot after the first character,
                // and the split is at the last dot. "clip.final.mp4" gives "clip.final" and
                // ".mp4", while ".hidden" stays whole with an empty extension.
                if (baseName.indexOf(".") > 0) {
                    extension = baseName.substring(baseName.lastIndexOf("."));
                    baseName = baseName.substring(0, baseName.lastIndexOf("."));
                }
                // The rename mode follows kind: 1 gives 4, 2 gives 7, and any other value gives 9.
                int mode = kind == 1 ? 4 : kind == 2 ? 7 : 9;
                int color = AdSettings2.getThemeColor(context, AdSettings2.getThemeIndex(context));
                AdsLoader renameDialog = new AdsLoader(context,
                        new ImageTintHandler(position, mode, item, host, baseName, extension), baseName);
                renameDialog.setup(R.string.rename, color);
                dialog = (Dialog) renameDialog.dialog;
                break;
            case 3:
                AdSettings2.share(context, item);
                return;
            case 4:
                // The details are shown in the dialog that DeleteAllListener builds for the item.
                dialog = (Dialog) new DeleteAllListener(context, item).dialog;
                break;
            case 5:
                select();
                // The delete mode follows kind: 1 gives 11, 2 gives 16, and any other value gives
                // 19. MediaTask receives it along with the host, the item and the position.
                int deleteKind = kind == 1 ? 11 : kind == 2 ? 16 : 19;
                AppCallbacks confirmation = new AppCallbacks(context, new MediaTask(host, item, position, deleteKind, 0));
                confirmation.setTitle(R.string.delete);
                confirmation.setQuestion(R.string.question_remove_file);
                dialog = (Dialog) confirmation.target;
                break;
            // Unknown options do nothing. Only a case that breaks reaches show, and each of those
            // cases sets dialog.
            default:
                return;
        }
        dialog.show();
    }
}
