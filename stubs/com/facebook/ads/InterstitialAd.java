/* Stand-in for the Facebook Audience Network interstitial (not served): loads never fill, so there is nothing to show. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig(this);
    }

    public void loadAd(LoadAdConfig config) {
        config.fail();
    }

    public boolean show() {
        return false;
    }
}
