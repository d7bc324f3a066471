/* Stand-in for the Remote Config realtime update listener (not served). */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate();

    void onError(Exception e);
}
