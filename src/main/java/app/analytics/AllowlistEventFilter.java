package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import messaging.ListHost;

/** A filter on incoming Firebase Analytics events that forwards only allowlisted events. */
public final class AllowlistEventFilter {
  public final ListHost sink;
  public final HashSet<String> allowedEvents;

  /**
   * Instantiates this filter and subscribes to events on the supplied Firebase Analytics API.
   * Received events are forwarded to the supplied handler if their names are allowlisted.
   */
  public AllowlistEventFilter(AppMeasurementSdk sdk, ListHost sink) {
    this.sink = sink;
    // Starts empty; callers must add names before anything is forwarded.
    this.allowedEvents = new HashSet<String>();
    // The listener reads sink and allowedEvents from this object on each event, not at
    // registration time; both are set before it is registered.
    sdk.registerOnMeasurementEventListener(new AllowlistEventListener(this));
  }
}
