/*
 * Handles a Facebook interstitial's lifecycle through static state shared with InterstitialAds and
 * AppConfig. A load dismisses the loading dialog and shows the ad unless the per-session count is
 * used up. Dismissal and error both start an InterstitialCooldownTimer of getInterTime seconds and
 * call onAdClosed. An error also drops the stored interstitial.
 */
package app.ads2;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdClosedListener;
import app.ads.AppConfig;
import settings.AdSettings2;

public final class FacebookInterstitialListener implements InterstitialAdListener {
    private final AdClosedListener listener;

    public FacebookInterstitialListener(Activity activity, AdClosedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // getInterTime is taken as seconds: 30 becomes a 30000 ms countdown that the timer writes
        // into InterstitialAds.remainingSeconds.
        InterstitialCooldownTimer timer = new InterstitialCooldownTimer(AdSettings2.appConfig.getInterTime() * 1000L, 0);
        timer.start();
        listener.onAdClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // With the shared reference cleared, a later onAdLoaded finds null and calls onAdClosed
        // instead of showing.
        InterstitialAds.facebookInterstitial = null;
        if (InterstitialAds.loadingDialog != null && InterstitialAds.loadingDialog.isShowing()) {
            InterstitialAds.loadingDialog.dismiss();
        }
        listener.onAdClosed();
        // Here the listener runs before the timer starts. Mode 1 behaves like mode 0 in
        // InterstitialCooldownTimer.
        InterstitialCooldownTimer timer = new InterstitialCooldownTimer(AdSettings2.appConfig.getInterTime() * 1000L, 1);
        timer.start();
    }

    @Override
    public void onAdLoaded(Ad ad) {

        if (InterstitialAds.loadingDialog != null) {
            if (InterstitialAds.loadingDialog.isShowing()) {
                InterstitialAds.loadingDialog.dismiss();
            }
        }

        // Shows only while interstitialsShown != getAdsPerSession. Each show adds one, so once
        // the two are equal the listener is called without an ad.
        if (AppConfig.interstitialsShown != AdSettings2.appConfig.getAdsPerSession()) {
            // Every count reaches the default branch. With getAdsPerSession 3, counts 0, 1 and 2
            // show an ad and count 3 skips.
            switch (AppConfig.interstitialsShown) {
                default:
                    if (InterstitialAds.facebookInterstitial == null) {
                        listener.onAdClosed();
                        return;
                    }
                    // The listener is not called here; onInterstitialDismissed reports the close
                    // once the user leaves the ad.
                    InterstitialAds.facebookInterstitial.show();
                    AppConfig.interstitialsShown = AppConfig.interstitialsShown + 1;
            }
        } else {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
