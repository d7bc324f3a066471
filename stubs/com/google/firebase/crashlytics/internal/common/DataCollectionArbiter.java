/*
 * Stand-in for the Crashlytics data collection setting (not served): a, the "com.google.firebase.crashlytics"
 * prefs; b, the app; c, the lock; d, the task completed once collection is on; e, whether d is completed;
 * f, whether the manifest default applies; g, the setting (null = not set).
 */
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class DataCollectionArbiter {
    public final SharedPreferences a;
    public final FirebaseApp b;
    public final Object c = new Object();
    public TaskCompletionSource<Void> d = new TaskCompletionSource<>();
    public boolean e;
    public boolean f = true;
    public Boolean g;

    public DataCollectionArbiter(FirebaseApp app) {
        b = app;
        a = app.a.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (a.contains("firebase_crashlytics_collection_enabled")) {
            g = a.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
    }

    // The saved setting, or null when none is saved.
    public Boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        return prefs.contains("firebase_crashlytics_collection_enabled")
                ? prefs.getBoolean("firebase_crashlytics_collection_enabled", true) : null;
    }

    // Collection is on unless it was turned off.
    public boolean b() {
        // With nothing saved, collection is on here; Crashlytics then reads the manifest flag and
        // then the app's data collection default.
        return g == null || g;
    }
}
