/*
 * Holds one HistoryFragment row, its position and its MediaFile until OK is tapped. Cancel does
 * nothing.
 */
package app.widgets;

import android.net.Uri;
import android.widget.Toast;

import app.data.MediaRepository;
import app.data.model.MediaFile;
import app.dialog.DialogActionCallback;
import app.files.FileActions;
import app.media.DatabaseManager;
import app.ui.videos.HistoryFragment;
import com.galrito.smartplayer.player.R;

/**
 * The OK of the history question dialog: removes the entry
 * from the history and, when deleteFile is set, deletes the video too.
 */
public final class DeleteConfirmListener implements DialogActionCallback {
    public final HistoryFragment fragment;
    public final int position;
    public final boolean deleteFile;
    public final MediaFile entry;

    public DeleteConfirmListener(HistoryFragment fragment, int position, boolean deleteFile, MediaFile entry) {
        this.fragment = fragment;
        this.position = position;
        this.deleteFile = deleteFile;
        this.entry = entry;
    }

    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onOkClicked() {
        // The file is deleted through the ContentResolver first, then the video leaves the media
        // cache and the favourites. A SecurityException stops everything, so the history entry and
        // its row stay when the file could not be deleted.
        if (deleteFile) {
            try {
                fragment.context.getContentResolver().delete(Uri.parse(entry.video.getUri()), null, null);
                DatabaseManager.getInstance().removeVideo(entry.video.id);
                FileActions.setFavorite(fragment.context, entry.video.id, false);
            } catch (SecurityException e) {
                Toast.makeText(fragment.context, R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The row is removed by the position captured when the dialog opened, so the list must not
        // have changed since. The total is then rebuilt from the new size.
        MediaRepository.removeHistory(fragment.context, entry.video.id);
        fragment.historyAdapter.items.remove(position);
        fragment.historyAdapter.refresh();
        fragment.totalCountText.setText(fragment.getString(R.string.all_history, fragment.historyAdapter.items.size()));
    }
}
