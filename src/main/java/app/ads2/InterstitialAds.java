/*
 * Holds process-wide interstitial state shared with the Facebook listener and the cooldown timer.
 * Shows the loaded AdMob interstitial when the per-session count allows it, and otherwise calls
 * onAdClosed at once.
 */
package app.ads2;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.ads.InterstitialAd;

import app.ads.AdClosedListener;
import app.ads.AppConfig;
import app.fullscreen.AdFullScreenListener;
import settings.AdSettings2;

public abstract class InterstitialAds {

    public static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public static InterstitialAd facebookInterstitial;
    public static int clickCount = 0;
    /**
     * Whole seconds left in the current cooldown, written by InterstitialCooldownTimer on each
     * tick and set to 0 when it finishes.
     */
    public static long remainingSeconds = 0;

    /**
     * FacebookInterstitialListener dismisses this on load or error if it is showing.
     */
    public static Dialog loadingDialog;

    public static void showInterstitial(Activity activity, AdClosedListener listener) {
        // Same per-session limit as the Facebook path: interstitialsShown counts shows, and reaching
        // getAdsPerSession skips the ad.
        if (AppConfig.interstitialsShown != AdSettings2.appConfig.getAdsPerSession()) {
            switch (AppConfig.interstitialsShown) {
                default:
                    if (adMobInterstitial == null) {
                        listener.onAdClosed();
                        return;
                    }
                    adMobInterstitial.show(activity);
                    AppConfig.interstitialsShown = AppConfig.interstitialsShown + 1;
            }
        } else {
            listener.onAdClosed();
        }
        // Runs whenever an ad object exists, also after the session limit skipped showing, and
        // passes the activity and listener to a new AdFullScreenListener.
        if (adMobInterstitial != null)
            adMobInterstitial.setFullScreenContentCallback(new AdFullScreenListener(activity, listener));
    }
}
