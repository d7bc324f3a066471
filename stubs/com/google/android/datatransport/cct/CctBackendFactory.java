// Stands in for dead library internals (datatransport's CCT backend factory (not served)).
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
