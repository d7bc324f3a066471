/*
 * Reacts to full-screen events of an app-open ad for AppOpenAdManager. On dismissal or on failure
 * to show, it clears the manager's ad and showing flag, tells the flow listener the ad flow is
 * over, and then asks the manager to load the next ad if consent allows requests. Showing the ad
 * only logs.
 */
package app.player.ui;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.consent_sdk.zzj;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final AdFlowListener completionListener;
    public final AppOpenAdManager manager;

    public AppOpenContentCallback(Activity activity, AppOpenAdManager appOpenAdManager, AdFlowListener completionListener) {
        this.manager = appOpenAdManager;
        this.completionListener = completionListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Both fields are cleared before the listener runs, so the manager is already idle with no
        // ad held when the flow continues.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        this.completionListener.onComplete();
        // A new ad is requested only when the consent information reports that ads may be
        // requested; otherwise the manager stays without an ad.
        if (((zzj) appOpenAdManager.consentSource.consentInformation).canRequestAds()) {
            appOpenAdManager.loadAd(this.activity);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        this.completionListener.onComplete();
        // Same reload rule as on dismissal, so a failed show also leads to a fresh load when
        // consent allows it.
        if (((zzj) appOpenAdManager.consentSource.consentInformation).canRequestAds()) {
            appOpenAdManager.loadAd(this.activity);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
