// Stands in for dead library internals (datatransport's backend discovery service (not served)).
package com.google.android.datatransport.runtime.backends;

public class TransportBackendDiscovery {
}
