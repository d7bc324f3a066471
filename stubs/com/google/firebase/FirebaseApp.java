/*
 * Stand-in for the Firebase app (not served): one default app per process, holding the context and
 * the Crashlytics and Remote Config components.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context a;
    private final FirebaseCrashlytics crashlytics;
    private final RemoteConfigComponent remoteConfig = new RemoteConfigComponent();

    FirebaseApp(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        crashlytics = new FirebaseCrashlytics(this);
    }

    /**
     * Always creates the app here; Firebase returns null when the resources hold no default
     * options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public <T> T get(Class<T> component) {
        if (component == RemoteConfigComponent.class) {
            return component.cast(remoteConfig);
        }
        return component == FirebaseCrashlytics.class ? component.cast(crashlytics) : null;
    }

    // Checks that the app is still usable; the stand-in is never deleted.
    public void a() {
    }
}
