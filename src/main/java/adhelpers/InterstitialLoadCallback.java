/*
 * Finishes an interstitial request: on success the ad is stored in the shared InterstitialAds slot
 * and shown with the pending listener; on failure the loading dialog closes and the listener runs
 * at once, so the user's action still happens.
 */
package adhelpers;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdClosedListener;
import app.ads2.InterstitialAds;
import app.ads2.InterstitialCooldownTimer;
import settings.AdSettings2;

/**
 * Variant 0 is an AdMob interstitial, 1 an Ad Manager (adx) one; both show the ad once loaded and
 * go on through the listener when it fails.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final AdClosedListener listener;
    public final int variant;

    public InterstitialLoadCallback(Activity activity, AdClosedListener listener, int variant) {
        this.activity = activity;
        this.listener = listener;
        this.variant = variant;
    }

    /**
     * Does nothing when no loading dialog exists or it is already hidden.
     */
    public static void dismissLoading() {
        if (InterstitialAds.loadingDialog != null && InterstitialAds.loadingDialog.isShowing()) {
            InterstitialAds.loadingDialog.dismiss();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        dismissLoading();
        InterstitialAds.adMobInterstitial = ad;
        InterstitialAds.showInterstitial(activity, listener);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clears the shared slot so InterstitialAds no longer holds an earlier ad.
        InterstitialAds.adMobInterstitial = null;
        dismissLoading();
        listener.onAdClosed();
        // interTime is in seconds: 30 starts a 30000 ms cooldown; a missing config, a null, or a
        // value of 0 or less starts none.
        Integer interTime = AdSettings2.appConfig != null ? AdSettings2.appConfig.getInterTime() : null;
        if (interTime != null && interTime > 0) {
            new InterstitialCooldownTimer(interTime * 1000L, 0).start();
        }
    }
}
