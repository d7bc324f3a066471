/*
 * Handles the result of a rename request for a playlist video and reloads the playlist when a
 * dialog closes. On an OK result it writes the pending video's title as the display name behind
 * its content URI and refreshes that row in the adapter.
 */
package app.handlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import app.ui.videos.DismissListener;
import app.compat.ApiCompat;
import app.presenter.PlaylistVideoPresenter;

public final class PlaylistFileRenameListener implements androidx.activity.result.ActivityResultCallback, DismissListener {
    public final VideoPlayListActivity activity;

    public PlaylistFileRenameListener(VideoPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        VideoPlayListActivity activity = this.activity;
        PlaylistVideoPresenter presenter = activity.presenter;
        // Reloads only with a presenter and folderType 2; otherwise closing the dialog leaves the
        // list as it is.
        if (presenter != null && activity.folderType == 2) {
            presenter.loadPlaylist(activity.playlist);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResultData = (androidx.activity.result.ActivityResult) obj;
        VideoPlayListActivity activity = this.activity;
        activity.getClass();
        // -1 is the OK result code
        if (activityResultData.getResultCode() == -1) {
            int i = activity.selectedIndex;
            // Needs a valid selected row and a pending video; without either the result is
            // ignored.
            if (i >= 0 && i < activity.adapter.getItemCount() && activity.pendingVideo != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", activity.pendingVideo.getTitle());
                Uri parse = Uri.parse(activity.pendingVideo.getUri());
                ContentResolver contentResolver = activity.activityContext.getContentResolver();
                try {
                    // Below API 30 nothing is written and the row is not refreshed; the row
                    // refreshes only after the update returns without throwing.
                    if (Build.VERSION.SDK_INT >= 30) {
                        ApiCompat.update(contentResolver, parse, contentValues);
                        activity.adapter.notifyItemChanged(activity.selectedIndex);
                    }
                } catch (SecurityException e) {
                    // A SecurityException from the update becomes a short toast instead of
                    // escaping the callback.
                    Toast.makeText(activity.activityContext, R.string.an_error_occurred, 0).show();
                }
            }
        }
    }
}
