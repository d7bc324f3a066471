/*
 * Receives the app open load result. A failure goes straight to the listener's onAdClosed, while a
 * loaded ad gets an AppOpenFullScreenCallback and is shown at once in the stored activity.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdClosedListener;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * Public so AppOpenFullScreenCallback can reach the same listener once the shown ad ends.
     */
    public final AdClosedListener listener;
    private final Activity activity;

    public AppOpenLoadCallback(Activity activity, AdClosedListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        listener.onAdClosed();
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        appOpenAd.show(activity);
    }
}
