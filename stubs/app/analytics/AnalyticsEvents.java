// Stands in for dead library internals (Firebase Analytics connector's event constants).
package app.analytics;

import com.google.android.gms.internal.measurement.zzjb;

public class AnalyticsEvents {
    public static final zzjb excludedNames = new zzjb();
}
