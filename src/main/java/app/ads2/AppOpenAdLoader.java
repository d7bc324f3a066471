/*
 * Requests a portrait app open ad for the configured AdMob unit and hands the result to an
 * AppOpenLoadCallback, which either shows the ad or reports closure to the listener.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdClosedListener;
import settings.AdSettings2;

public abstract class AppOpenAdLoader {

    public static void loadAppOpenAd(Activity activity, AdClosedListener listener) {
        // With an empty unit id no request is made and the listener is not called from here.
        if (AdSettings2.appConfig.getAdmobOpenAdId().isEmpty()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.AppOpenAdLoadCallback loadListener = new AppOpenLoadCallback(activity, listener);

        AppOpenAd.load(activity,
                AdSettings2.appConfig.getAdmobOpenAdId(),
                adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadListener);
    }
}
