/*
 * Reacts to the end of an interstitial. Both callbacks clear the shared
 * InterstitialAds.adMobInterstitial so the ad just used is not shown again, then call the listener
 * so the waiting flow resumes. Only a normal dismissal also starts the cooldown timer.
 */
package app.fullscreen;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdClosedListener;
import app.ads2.InterstitialAds;
import app.ads2.InterstitialCooldownTimer;
import settings.AdSettings2;

/**
 * Full-screen callback of the AdMob interstitial: when it closes the cooldown starts and the flow goes
 * on; when it cannot show, the flow goes on at once.
 */
public final class AdFullScreenListener extends FullScreenContentCallback {
    public final Activity activity;
    public final AdClosedListener listener;

    public AdFullScreenListener(Activity activity, AdClosedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialAds.adMobInterstitial = null;
        // The configured interval is in seconds and the timer takes milliseconds, so 30 gives
        // 30000. A missing config, a null value, or a value of zero or less starts no cooldown.
        Integer interTime = AdSettings2.appConfig != null ? AdSettings2.appConfig.getInterTime() : null;
        if (interTime != null && interTime > 0) {
            new InterstitialCooldownTimer(interTime * 1000L, 0).start();
        }
        listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        InterstitialAds.adMobInterstitial = null;
        listener.onAdClosed();
    }
}
