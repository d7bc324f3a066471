/*
 * Dialog callback for the music history panel: OK removes the entry from history and removes its
 * row, and in delete mode it first deletes the track's file. The constructor argument order fixes
 * the mode, since both constructors take the same types.
 */
package app.ui.audio;

import android.net.Uri;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import app.dialog.DialogActionCallback;
import app.files.FileActions;
import app.media.DispatchHelper;
import app.playlist.HistoryPanel;
import lc.BackgroundRunner;
import xb.HistoryMusicEntity;

/**
 * OK of the music history questions: (panel, entity, position) removes the entry from history,
 * (panel, position, entity) deletes the track's file. Either way the row goes.
 */
public final class HistoryItemAction implements DialogActionCallback {
    public final HistoryPanel panel;
    public final HistoryMusicEntity entity;
    public final int position;
    public final boolean deleteFile;

    public HistoryItemAction(HistoryPanel panel, HistoryMusicEntity entity, int position) {
        this.panel = panel;
        this.entity = entity;
        this.position = position;
        this.deleteFile = false;
    }

    public HistoryItemAction(HistoryPanel panel, int position, HistoryMusicEntity entity) {
        this.panel = panel;
        this.entity = entity;
        this.position = position;
        this.deleteFile = true;
    }

    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onOkClicked() {
        // This id is the key for both the player-list removal and the history removal.
        final long musicId = entity.musicId;
        // Delete mode without a media item skips the file work and only clears history.
        if (deleteFile && entity.mediaItem != null) {
            try {
                panel.context.getContentResolver().delete(Uri.parse(entity.mediaItem.getUriString()), null, null);
            } catch (SecurityException e) {
                Toast.makeText(panel.context, R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
                // A refused delete stops here, so history and the row stay as they were.
                return;
            }
            DispatchHelper.getInstance().removeTrack(musicId);
            FileActions.removeMedia(panel.context, musicId, false);
        }
        final MyDatabase database = MyDatabase.getInstance(panel.context);
        // The database delete runs in the background while the row is removed at once on the
        // calling thread.
        BackgroundRunner.execute(() -> database.historyMusicDao().deleteByMusicId(musicId));
        panel.removeRow(position);
    }
}
