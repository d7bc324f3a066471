/*
 * Stand-in for the Remote Config realtime update handler (not served): listeners, the registered
 * listeners; beginRealtime() would open the realtime connection, which the stand-in has none of, so the
 * listeners never fire.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.ConfigUpdateListener;

import java.util.HashSet;
import java.util.Set;

public class ConfigRealtimeHandler {
    public final Set<ConfigUpdateListener> listeners = new HashSet<>();

    public void beginRealtime() {
    }
}
