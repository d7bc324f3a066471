/* Stand-in for the Crashlytics core (not served): holds the data collection setting. */
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsCore {
    public final DataCollectionArbiter b;

    public CrashlyticsCore(DataCollectionArbiter arbiter) {
        b = arbiter;
    }
}
