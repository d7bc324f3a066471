/*
 * Runnable that asks the Android media scanner to index a single path.
 */
package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to re-index one path (kind 0).
 */
public final class ScanTask implements Runnable {
    public final Context context;
    public final int kind;
    public final String path;

    public ScanTask(Context context, int kind, String path) {
        this.context = context;
        this.kind = kind;
        this.path = path;
    }

    @Override
    public void run() {
        // No MIME types and no completion listener are passed; kind is kept but not read here.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
