/*
 * Holds a process-wide single instance: each constructor call replaces instance, so getInstance
 * returns null until one has been built and the latest one after that.
 */
package app.player.ui;

import android.content.Context;

/**
 * The app's "videoPlayer" preferences; MyApplication fills prefs (SharedPreferences) and editor
 * (its Editor) once per process.
 */
public final class AppPrefs {
    public static AppPrefs instance;
    public Object prefs;
    public Object editor;

    /**
     * context is not read, and prefs and editor stay null until assigned from outside.
     */
    public AppPrefs(Context context) {
        instance = this;
    }

    public static AppPrefs getInstance() {
        return instance;
    }
}
