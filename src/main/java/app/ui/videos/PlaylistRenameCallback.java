/*
 * Acts on the result of the system request for renaming the selected playlist video. As a dismiss
 * listener, it also reloads the playlist when the add-video dialog closes.
 */
package app.ui.videos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.compat.ApiCompat;
import app.presenter.PlaylistVideoPresenter;

import com.galrito.smartplayer.player.R;

public final class PlaylistRenameCallback implements ActivityResultCallback, DismissListener {

    public final PlaylistVideoDialogFragment dialog;

    public PlaylistRenameCallback(PlaylistVideoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult res = (ActivityResult) o;
        // Nothing changes unless the result is RESULT_OK, selectedPosition is within the adapter's
        // range, and renameVideo is set.
        if(res.getResultCode() == Activity.RESULT_OK) {
            if (this.dialog.selectedPosition >= 0
                    && this.dialog.selectedPosition < this.dialog.adapter.getItemCount()) {
                if(this.dialog.renameVideo != null){
                    ContentValues values = new ContentValues();
                    // The new display name is taken from renameVideo itself and written to the row
                    // at renameVideo's URI.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME,
                            this.dialog.renameVideo.getName());
                    Uri uri = Uri.parse(this.dialog.renameVideo.getUri());
                    ContentResolver resolver = this.dialog.context.getContentResolver();

                    try {
                        // On API levels below 30 (Android 11) the update is skipped and the row is
                        // not redrawn.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ApiCompat.update(resolver, uri, values);
                            this.dialog.adapter.notifyItemChanged(this.dialog.selectedPosition);
                        }
                    } catch (SecurityException securityException) {
                        Toast.makeText(
                                this.dialog.context, R.string.an_error_occurred, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Reloads the source playlist so that videos added in the child dialog appear. It does this
     * whatever sourceType is.
     */
    @Override
    public final void onDismiss() {
        ((PlaylistVideoPresenter)this.dialog.presenter).loadPlaylistVideos(this.dialog.sourceItem);
    }
}
