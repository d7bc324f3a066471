/*
 * Static app-wide state and helpers. The loaded ad config and the media folder paths live in
 * static fields. The methods format durations, sizes and dates, read the theme, share or rename
 * media files, and filter media lists by a text query. Share and rename accept either media item
 * type and funnel into one shared file method each.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galrito.smartplayer.player.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.ads.AppConfig;

/**
 * App-wide state and helpers: the ads config, the /MyPlayer paths, formatting, theme colour, share,
 * rename and search filters.
 */
public final class AdSettings2 {
    public static AppConfig appConfig;
    public static String hideVideoPath;
    public static String musicConvertPath;
    public static String videoCuttingPath;
    public static String videoPath;

    // "m:ss", or "h:mm:ss" from one hour on.
    public static String formatDuration(long ms) {
        // Integer division drops the milliseconds, e.g. 3,725,000 ms gives 1 h, 2 m, 5 s, shown as
        // 1:02:05, while 65,000 ms gives 1:05.
        long seconds = ms / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    public static String formatSize(long bytes) {
        // Under 1 KB the byte count is shown as is, e.g. 512 B.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB, e.g. 1,572,864 bytes
        // gives 1.5 MB; larger values stay in GB, so 2 TB shows as 2048.0 GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    // date is in seconds, as the MediaStore gives it.
    public static String formatDate(String pattern, long date) {
        // The seconds are turned into milliseconds for Date, e.g. 1 gives one second after the
        // epoch; the pattern uses the device locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date * 1000L));
    }

    public static int readThemeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("THEMES", 0);
    }

    public static int getThemeIndex(Context context) {
        return readThemeIndex(context);
    }

    // Index 0 is the only theme the app has.
    public static int resolveThemeColor(Context context, int index) {
        // index is ignored, so every index gives app_color.
        return ContextCompat.getColor(context, R.color.app_color);
    }

    public static int getThemeColor(Context context, int index) {
        return resolveThemeColor(context, index);
    }

    public static int getInt(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        // Returns the resolved value's data, or def when the theme lacks the attribute.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : def;
    }

    public static void share(Context context, yb.MediaItem item) {
        shareFile(context, item.getPath(), "video/*");
    }

    public static void shareMedia(Context context, xb.MediaItem item) {
        shareFile(context, item.getPath(), "audio/*");
    }

    public static void shareFile(Context context, String path, String type) {
        // The file must lie under a path that the FileProvider with authority <package>.provider
        // exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void renameVideo(Context context, yb.MediaItem item, String newFileName, MediaScannerConnection.OnScanCompletedListener listener) {
        renameFile(context, item.getPath(), newFileName, listener);
    }

    public static void renameMusic(Context context, xb.MediaItem item, String newFileName, MediaScannerConnection.OnScanCompletedListener listener) {
        renameFile(context, item.getPath(), newFileName, listener);
    }

    // Renames in the same folder, then lets the media scanner drop the old path and index the new one.
    public static void renameFile(Context context, String path, String newFileName, MediaScannerConnection.OnScanCompletedListener listener) {
        File file = new File(path);
        // The new name is placed beside the old file.
        File renamed = new File(file.getParentFile(), newFileName);
        // A failed rename skips the scan, so the listener is never called.
        if (file.renameTo(renamed)) {
            // The MIME types are passed as null, so the scanner derives them.
            MediaScannerConnection.scanFile(context, new String[]{path, renamed.getAbsolutePath()}, null, listener);
        }
    }

    public static ArrayList<yb.MediaItem> filter(String query, ArrayList<yb.MediaItem> items) {
        ArrayList<yb.MediaItem> result = new ArrayList<>();
        for (yb.MediaItem item : items) {
            // An item matches on its name or its title.
            if (matches(item.getName(), query) || matches(item.title, query)) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<xb.MediaItem> filterVideos(String query, ArrayList<xb.MediaItem> items) {
        return filterByQuery(query, items);
    }

    /**
     * Uses the same rule as filter, on display name or title, and keeps the input order.
     */
    public static ArrayList<xb.MediaItem> filterByQuery(String query, ArrayList<xb.MediaItem> items) {
        ArrayList<xb.MediaItem> result = new ArrayList<>();
        for (xb.MediaItem item : items) {
            if (matches(item.getDisplayName(), query) || matches(item.title, query)) {
                result.add(item);
            }
        }
        return result;
    }

    // Case-insensitive substring match on the trimmed query; a blank query matches everything.
    public static boolean matches(String text, String query) {
        // A null text never matches; query must be non-null because it is trimmed.
        return text != null && text.toLowerCase().contains(query.trim().toLowerCase());
    }
}
