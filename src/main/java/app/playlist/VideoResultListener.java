/*
 * Activity result callback for a PlaylistVideoDialog. After the user grants a write request, it
 * writes the selected track's title as the file's display name through the content resolver and
 * redraws that row.
 */
package app.playlist;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galrito.smartplayer.player.R;

import xb.MediaItem;

/**
 * Once the user allows the write, redoes the pending rename of the selected track of a music
 * playlist.
 */
public final class VideoResultListener implements ActivityResultCallback<ActivityResult> {
    public final PlaylistVideoDialog dialog;

    public VideoResultListener(PlaylistVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result but OK, such as a refusal, leaves the track as it was.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        MediaItem track = dialog.adapter.getSong(dialog.selectedPosition);
        if (track == null) return;
        ContentValues values = new ContentValues();
        // The title the item holds now becomes the file's display name.
        values.put("_display_name", track.getTitle());
        try {
            dialog.context.getContentResolver().update(Uri.parse(track.getUriString()), values, null, null);
            dialog.adapter.notifyItemChanged(dialog.selectedPosition);
        } catch (SecurityException e) {
            Toast.makeText(dialog.context, R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
        }
    }
}
