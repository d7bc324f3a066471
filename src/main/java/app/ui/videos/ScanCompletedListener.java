/*
 * Receives the media scanner's result for a video file in VideoAllFragment. It rewrites the item's
 * title, path and URI, and replaces its database record under the MediaStore id taken from the
 * URI. It then posts an update for the item's list position to the main thread, which keeps view
 * changes off the scanner's callback.
 */
package app.ui.videos;

import android.content.ContentUris;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.media.DatabaseManager;
import yb.MediaItem;
import app.runnables.UiActionRunnable;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoAllFragment fragment;
    public final String folderPath;
    public final MediaItem item;
    public final int position;
    public final String fileName;

    public ScanCompletedListener(VideoAllFragment videoAllFragment, MediaItem mediaItem, String folderPath, String fileName, int position) {
        this.fragment = videoAllFragment;
        this.item = mediaItem;
        this.folderPath = folderPath;
        this.fileName = fileName;
        this.position = position;
    }

    public final void onScanCompleted(String str, Uri uri) {
        int defaultState = VideoAllFragment.DEFAULT_STATE;
        VideoAllFragment videoAllFragment = this.fragment;
        videoAllFragment.getClass();
        // A null URI means the scan produced no entry, so the item and the database are left
        // unchanged.
        if (uri == null) {
            return;
        }

        String path = folderPath + fileName;
        MediaItem item = this.item;
        item.title = path;
        item.path = str;
        item.uri = uri.toString();

        // If the URI has no id that can be parsed, the id stays 0.
        long mediaStoreId = 0;
        try {
            mediaStoreId = ContentUris.parseId(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The old record must be deleted before id is overwritten, because the delete uses the old
        // id.
        DatabaseManager.getInstance().delete(item.id);

        item.id = mediaStoreId;
        DatabaseManager.getInstance().insert(item);

        new Handler(Looper.getMainLooper()).post(new UiActionRunnable(this.position, 3, videoAllFragment));
    }
}
