/*
 * Turns each Firebase Analytics event that has an origin, and whose name is not in
 * AnalyticsEvents.excludedNames, into a Bundle holding its name, timestamp and params. It hands
 * that Bundle to the registrar's sink under message code 3.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * An {@link AppMeasurementSdk.OnEventListener} instance that forwards received events with an
 * origin whose names are not excluded.
 */
public final class ParamsEventListener implements AppMeasurementSdk.OnEventListener {
  public final ParamsEventRegistrar bridge;

  public ParamsEventListener(ParamsEventRegistrar bridge) {
    this.bridge = bridge;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    if (origin == null || AnalyticsEvents.excludedNames.contains(name)) {
      return;
    }

    Bundle eventBundle = new Bundle();
    eventBundle.putString("name", name);
    eventBundle.putLong("timestampInMillis", timestamp);
    eventBundle.putBundle("params", params);
    // Code 3 here; AllowlistEventListener sends its events under code 2.
    bridge.sink.onMessage(3, eventBundle);
  }
}
