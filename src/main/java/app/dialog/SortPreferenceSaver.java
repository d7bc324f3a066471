/*
 * Wraps a SortChangeListener: it saves the chosen sort type and direction to the default shared
 * preferences and then passes them on. Mode 0 writes the music keys, and every other mode writes
 * the video keys.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SortPreferenceSaver implements SortChangeListener {

    public final Context context;
    /**
     * Must be non-null, because it is called after every save.
     */
    public final SortChangeListener next;

    public final int mode;

    public SortPreferenceSaver(Context context, SortChangeListener next, int mode) {

        this.mode = mode;

        this.context = context;
        this.next = next;
    }

    @Override
    public void onSortChanged(int type, boolean asc) {

        switch (mode) {

            case 0:

                // Type and direction go through two separate apply calls; apply updates the
                // in-memory preferences at once and writes to disk asynchronously.
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putInt("MUSIC_SORT_TYPE", type)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putBoolean("MUSIC_SORT_ASCENDING", asc)
                        .apply();

                // Forwarding happens after saving, so a listener that reads the preferences sees
                // the new values.
                next.onSortChanged(type, asc);
                break;

            default:
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putInt("VIDEO_SORT_TYPE", type)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putBoolean("VIDEO_SORT_ASCENDING", asc)
                        .apply();

                next.onSortChanged(type, asc);

                break;
        }

    }
}
