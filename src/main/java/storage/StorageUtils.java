/*
 * Picks the root directory for the app's folders, preferring shared storage.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Roots for the app's /MyPlayer folders.
 */
public final class StorageUtils {
    // Primary shared storage; the app's own external folder when that is not writable.
    public static String getBaseDir(Context context) {
        File root = Environment.getExternalStorageDirectory();
        // canWrite fails when the storage is not writable, which sends the caller to the fallback.
        if (root != null && root.canWrite()) {
            return root.getAbsolutePath();
        }
        return getFallbackDir(context);
    }

    public static String getFallbackDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when that storage is unavailable, so the internal files
        // directory is the last choice.
        return dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
    }
}
