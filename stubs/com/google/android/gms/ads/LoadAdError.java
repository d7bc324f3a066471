/* Stand-in for the Google Mobile Ads load error (not served): every load ends with "no fill". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError() {
        super("no fill");
    }
}
