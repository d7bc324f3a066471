// Stands in for dead library internals (Firebase Analytics' event name mapping (not served)).
package com.google.android.gms.measurement.internal;

public class zzhc {
    public static String zza(String name) {
        return null;
    }
}
