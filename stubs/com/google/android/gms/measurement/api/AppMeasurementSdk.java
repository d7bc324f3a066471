// Stands in for dead library internals (Firebase Analytics measurement API (not served)).
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppMeasurementSdk {
    public final List<OnEventListener> listeners = new ArrayList<>();

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestamp);
    }
}
