/* Stand-in for Firebase Crashlytics (not served): crash reports go nowhere; only the collection setting is kept. */
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;

public class FirebaseCrashlytics {
    public final CrashlyticsCore a;

    public FirebaseCrashlytics(FirebaseApp app) {
        a = new CrashlyticsCore(new DataCollectionArbiter(app));
    }
}
