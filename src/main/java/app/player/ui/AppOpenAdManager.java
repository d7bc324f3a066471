/*
 * Keeps at most one app-open ad. loadAd requests one unless a load is already running or a fresh
 * ad is held. showAd either shows the held ad, or, with none, lets the caller continue at once and
 * starts a load. isLoading, loadTime, appOpenAd and isShowingAd are shared with
 * AppOpenLoadCallback and AppOpenContentCallback, which receive this manager so they can update
 * that state.
 */
package app.player.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.consent_sdk.zzj;

import java.util.Date;

import app.ads.AppConfig;
import settings.AdSettings2;

/**
 * Loads and shows the app-open ad; an ad is kept for four hours.
 */
public final class AppOpenAdManager {
    public final Application application;
    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public long loadTime;
    public boolean isShowingAd;
    public final ConsentSource consentSource = new ConsentSource();

    public AppOpenAdManager(Application application) {
        this.application = application;
    }

    public boolean isAdAvailable() {
        // 4 * 3600000 is 14,400,000 ms. An ad loaded 3 h 59 min ago is still available; one loaded
        // exactly 4 h ago is not.
        return appOpenAd != null && new Date().getTime() - loadTime < 4 * 3600000L;
    }

    public void loadAd(Context context) {
        // Prevents a second request while one is in flight, and keeps an ad that is still usable
        // from being replaced.
        if (isLoading || isAdAvailable()) {
            return;
        }
        AppConfig config = AdSettings2.appConfig;
        // With no config or an empty ad unit id, nothing is requested and isLoading stays false,
        // so a later call can try again.
        if (config == null || TextUtils.isEmpty(config.getAdmobOpenAdId())) {
            return;
        }
        // Set before the asynchronous request, so calls made before its callback arrives return at
        // the guard above.
        isLoading = true;
        AppOpenAd.load(context, config.getAdmobOpenAdId(), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(this));
    }

    // Without an ad the listener goes on at once and a new ad is requested.
    public void showAd(Activity activity, AdFlowListener listener) {
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable()) {
            // onComplete runs before loadAd, so the caller goes on without waiting for the new
            // request.
            listener.onComplete();
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(activity, this, listener));
        // Set before show, so a repeated showAd while the ad is up returns at the first guard.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    /**
     * Uses an empty follow-up, so without an ad this call only starts a new load.
     */
    public void showAd(Activity activity) {
        showAd(activity, () -> {
        });
    }

    /**
     * The user's consent state; consentInformation is the consent SDK's object.
     */
    public static final class ConsentSource {
        public final Object consentInformation = new zzj();
    }
}
