/*
 * Holds platform calls behind static methods; the two window methods use API 30 members, so
 * callers must check the SDK level before calling them.
 */
package app.compat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30+ calls kept out of the callers' classes, so those classes still load on older versions.
 */
public final class ApiCompat {
    public static void setTransientBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void applyEdgeToEdge(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    // Throws SecurityException when the app may not write the row; the callers ask for consent then.
    public static int update(ContentResolver resolver, Uri uri, ContentValues values) {
        // No selection is passed, so the update applies to whatever the uri names, and the count
        // of changed rows is returned.
        return resolver.update(uri, values, null, null);
    }

    public static int updateDisplayName(ContentResolver resolver, Uri uri, ContentValues values) {
        // The same call as update under a second name.
        return update(resolver, uri, values);
    }
}
