/* Stand-in for the Google Mobile Ads initialisation status (not served). */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
