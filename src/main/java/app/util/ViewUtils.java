/*
 * Static helpers for Firebase Analytics logging, thumbnail sources, argument and state checks, a
 * right-to-left test and systrace sections. trackEvent and logScreen both funnel into logEvent.
 * The thumbnail methods return the given path unchanged.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events, thumbnail sources and small checks.
 */
public final class ViewUtils {
    public static void logEvent(Context context, String category, String event) {
        // Each event is logged under the category as its name with one "event" string parameter,
        // so logScreen produces screen_view events named by the screen.
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        FirebaseAnalytics.getInstance(context).logEvent(category, bundle);
    }

    public static void trackEvent(Context context, String category, String event) {
        logEvent(context, category, event);
    }

    public static void logScreen(Context context, String screen) {
        logEvent(context, "screen_view", screen);
    }

    // Glide decodes the file itself and falls back to the error drawable when it cannot.
    public static String getThumbnailUrl(Context context, int sizePx, String path) {
        return path;
    }

    public static String thumbnailUrl(Context context, int sizePx, String path) {
        return getThumbnailUrl(context, sizePx, path);
    }

    /**
     * Throws IllegalArgumentException with no message when the condition is false. The overload
     * below adds the message, and checkState throws IllegalStateException instead.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Trace sections must be closed by endSection on the same thread, in reverse order of opening.
     */
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
