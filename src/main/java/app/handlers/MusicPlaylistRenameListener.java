/*
 * Handles two results for the playlist screen: a sort choice is passed to the adapter, and an OK
 * activity result writes the selected track's display name to its media-store row. Both read the
 * activity's shared contentAdapter and selectedIndex.
 */
package app.handlers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import app.compat.ApiCompat;
import app.dialog.SortChangeListener;
import xb.MediaItem;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class MusicPlaylistRenameListener implements ActivityResultCallback, SortChangeListener {

    public final MusicPlaylistActivity activity;

    public MusicPlaylistRenameListener(MusicPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSortChanged(int type, boolean ascending) {
        if (activity.contentAdapter != null) {
            activity.contentAdapter.setSort(type, ascending);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Guards against a stale selectedIndex, for example -1 or an index past the end after
            // the list shrank.
            if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.contentAdapter.getItemCount()) {
                MediaItem track = activity.contentAdapter.getSong(activity.selectedIndex);
                if (track != null) {
                    ContentValues values = new ContentValues();
                    // Only the _display_name column is updated; the value comes from the track
                    // held by the adapter.
                    values.put("_display_name", track.getDisplayName());

                    Uri uri = Uri.parse(track.getUriString());
                    ContentResolver resolver = activity.activityInstance.getContentResolver();

                    try {
                        // The write runs only on API 30 and above; on older versions nothing is
                        // written and the row is not refreshed.
                        if (Build.VERSION.SDK_INT >= 30) {
                            ApiCompat.update(resolver, uri, values);
                            // Redraws just that row, and only after the update call returned
                            // without throwing.
                            activity.contentAdapter.notifyItemChanged(activity.selectedIndex);
                        }
                    } catch (SecurityException e) {
                        // A SecurityException from the resolver becomes a short error toast
                        // instead of a crash.
                        Toast.makeText(activity.activityInstance, R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
