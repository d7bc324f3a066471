// Stands in for dead library internals (Firebase Analytics' immutable name set (not served)).
package com.google.android.gms.internal.measurement;

import java.util.HashSet;

public class zzjb extends HashSet<String> {
}
