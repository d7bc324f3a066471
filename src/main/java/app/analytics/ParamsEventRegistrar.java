package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import messaging.ListHost;

/** Registers a listener on the caller-supplied Firebase Analytics API and forwards its events. */
public final class ParamsEventRegistrar {
  public final ListHost sink;

  /**
   * Instantiates this bridge and subscribes to receiving events on the supplied Firebase Analytics
   * API.
   */
  public ParamsEventRegistrar(AppMeasurementSdk sdk, ListHost sink) {
    this.sink = sink;
    // Each instance registers another listener and nothing here unregisters it, so every live
    // instance forwards each event once more.
    sdk.registerOnMeasurementEventListener(new ParamsEventListener(this));
  }
}
