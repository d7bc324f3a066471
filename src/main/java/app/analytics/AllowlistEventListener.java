package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzjb;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzhc;

/** An {@link AppMeasurementSdk.OnEventListener} instance that forwards allowed event names only. */
public final class AllowlistEventListener implements AppMeasurementSdk.OnEventListener {
  public final AllowlistEventFilter filter;

  public AllowlistEventListener(AllowlistEventFilter filter) {
    this.filter = filter;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    // allowedEvents starts empty, so every event is dropped until names are added to the filter's
    // set.
    if (!filter.allowedEvents.contains(name)) {
      return;
    }

    Bundle eventBundle = new Bundle();
    // Reads the excluded names so the class holding them is loaded.
    zzjb excludedNames = AnalyticsEvents.excludedNames;
    // Try to resolve the event name from a mapping; otherwise use the raw name.
    String eventName = zzhc.zza(name);
    if (eventName == null) {
      eventName = name;
    }
    eventBundle.putString("events", eventName);
    // Message type 2 carries only the resolved name under "events"; origin, params and timestamp
    // are not forwarded.
    filter.sink.onMessage(2, eventBundle);
  }
}
