/* Stand-in for the Remote Config settings and their builder (not served): the minimum fetch interval in seconds. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    /**
     * One hour here; Remote Config's default minimum fetch interval is twelve hours.
     */
    public long minimumFetchIntervalInSeconds = 3600L;

    public FirebaseRemoteConfigSettings(int kind) {
    }

    public FirebaseRemoteConfigSettings(FirebaseRemoteConfigSettings builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
