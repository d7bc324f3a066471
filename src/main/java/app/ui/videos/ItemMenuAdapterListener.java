/*
 * Routes a history item's menu choice to HistoryFragment. Action 0 asks to remove the history
 * entry, 1 asks to delete the file, 2 opens an info bottom sheet, and any other value does
 * nothing.
 */
package app.ui.videos;

import app.common.DeleteAllListener;
import app.data.model.MediaFile;
import app.browse.ItemChangeListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ItemMenuAdapterListener implements ItemChangeListener {
    public final HistoryFragment fragment;

    public ItemMenuAdapterListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    public final void onItemChanged(MediaFile mediaFile, int action, int position) {
        HistoryFragment historyFragment = this.fragment;
        if (action == 0) {
            historyFragment.confirmDelete(mediaFile, position, false);
        } else if (action != 1) {
            if (action != 2) {
                historyFragment.getClass();
            } else {
                // The sheet is built from the item's video and the fragment's context.
                DeleteAllListener infoSheet = new DeleteAllListener(historyFragment.context, mediaFile.video);
                ((BottomSheetDialog) infoSheet.dialog).show();
            }
        } else {
            historyFragment.confirmDelete(mediaFile, position, true);
        }
    }
}
