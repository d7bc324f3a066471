/* Stand-in for the Remote Config component of the Firebase app (not served): getDefault() is the default config. */
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
    private final FirebaseRemoteConfig config = new FirebaseRemoteConfig();

    public FirebaseRemoteConfig getDefault() {
        return config;
    }
}
