/*
 * Sets up the Mobile Ads SDK and Firebase Remote Config, then serves banner, app-open and
 * interstitial requests by branching on the adstype in AdSettings2.appConfig. For "admob" and
 * "adx" it uses Google AdView or InterstitialAd, and for "facebook" it uses the com.facebook.ads
 * classes. State is shared through static fields: AdSettings2.appConfig,
 * InterstitialAds.loadingDialog, facebookInterstitial, remainingSeconds and clickCount, and
 * AppConfig.interstitialsShown. In showAppOpenAd and loadInterstitial, each path that turns an ad
 * off calls the caller's listener at once, so callers continue from that callback whether or not
 * an ad ran.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;
import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.R;

import h2.ConfigActivatedListener;

import app.ads2.AdBannerHelper;
import app.ads2.AdSmallHelper;
import app.ads2.AdaptiveBannerSize;
import app.ads2.AppOpenAdLoader;
import adhelpers.BannerAdListener;
import app.ads2.FacebookBannerListener;
import app.ads2.FacebookInterstitialListener;
import app.ads2.InterstitialAds;
import adhelpers.InterstitialLoadCallback;

import settings.AdSettings2;

import p3.SetConfigSettingsTask;

import wa.AdsConfigUpdateListener;

import z9.ConfigFetchFailureListener;

/**
 * Holds only static methods. The per-ad methods read the config that AdConfigLoader.loadConfig
 * stores in AdSettings2.appConfig.
 */
public abstract class AdManager {

    /**
     * Starts Mobile Ads, fetches and activates Remote Config, and subscribes to realtime config
     * updates. The listener is handed to both the fetch-complete listener and the update listener,
     * and this method calls it directly only if setup throws.
     */
    public static void initializeAds(Context context, AdsReadyListener listener) {
        MobileAds.initialize(context, new AdInitListener());
        try {
            // Gets the default Remote Config instance through the FirebaseApp component registry
            // and keeps it in the shared static field, which the rest of this method reads back.
            AdConfigLoader.remoteConfig = FirebaseApp.getInstance()
                    .get(RemoteConfigComponent.class).getDefault();
            // Apply the remote config settings.
            FirebaseRemoteConfigSettings settingsBuilder = new FirebaseRemoteConfigSettings(4);
            // Remote Config throttles fetches made within 30 seconds of the last one and serves
            // them from its cache.
            settingsBuilder.minimumFetchIntervalInSeconds = 30L;
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder);
            FirebaseRemoteConfig config = AdConfigLoader.remoteConfig;
            // The settings are applied as a task on the config's own executor. fetchAndActivate
            // below starts without waiting for that task.
            Tasks.call(config.executor, new SetConfigSettingsTask(2, config, settings));
            // An OnCompleteListener fires on failure as well as on success, so a failed fetch
            // reaches both ConfigActivatedListener, which gets listener and 0, and
            // ConfigFetchFailureListener.
            AdConfigLoader.remoteConfig.fetchAndActivate().addOnCompleteListener(new ConfigActivatedListener(listener, 0)).addOnFailureListener(new ConfigFetchFailureListener(14));
            // Register for config updates.
            FirebaseRemoteConfig updatedConfig = AdConfigLoader.remoteConfig;
            AdsConfigUpdateListener updateListener = new AdsConfigUpdateListener(listener, 1);
            ConfigRealtimeHandler updateHandler = updatedConfig.realtimeHandler;
            // The add and beginRealtime() run under the handler's monitor, so they act as one step for other
            // code locking the same object.
            synchronized (updateHandler) {
                updateHandler.listeners.add(updateListener);
                updateHandler.beginRealtime();
            }
        } catch (Exception e) {
            // A failure anywhere in the setup still calls onReady, so the caller goes on without
            // waiting for a fetch.
            listener.onReady();
            e.printStackTrace();
        }
    }

    /**
     * Loads an app-open ad only when the device is online, show_openad is 1 and adstype is "admob"
     * or "facebook". Both types call the same AppOpenAdLoader method. Every other case, including
     * "adx", calls onAdClosed at once. AdSettings2.appConfig and show_openad are dereferenced and
     * unboxed here without a check, so the config must be loaded before this is called.
     */
    public static void showAppOpenAd(Activity activity, AdClosedListener listener) {
        if (MyApplication.isNetworkConnected(activity)) {
            if (AdSettings2.appConfig.getShowOpenAd() == 1) {
                switch (AdSettings2.appConfig.getAdsType()) {
                    case "admob":
                        AppOpenAdLoader.loadAppOpenAd(activity, listener);
                        return;
                    // As with admob, the listener runs once the ad closes or fails to load.
                    case "facebook":
                        AppOpenAdLoader.loadAppOpenAd(activity, listener);
                        return;
                }
            }
        }
        listener.onAdClosed();
    }

    /**
     * Fills adContainerView with a banner for the configured adstype and hides the views on the
     * paths that turn the banner off. Trace with no config: the first call installs an empty
     * AppConfig and returns. The next call, if online, finds show_banner null, logs and returns.
     * Neither call changes either view.
     */
    public static void showBanner(RelativeLayout adContainerView, ShimmerFrameLayout layoutMediaLoader, Activity activity) {
        if (AdSettings2.appConfig != null) {
            // When offline with a config loaded, only the container is hidden and the loader keeps
            // its visibility.
            if (!MyApplication.isNetworkConnected(activity)) {
                adContainerView.setVisibility(View.GONE);
                return;
            }
        }

        if (AdSettings2.appConfig == null) {
            AdSettings2.appConfig = new AppConfig();
            Log.e("showBanner", "appData is null");
            return;
        }

        // Both values must be non-null before going on: the comparison below unboxes show_banner,
        // and a switch on a null string throws.
        if (AdSettings2.appConfig.getShowBanner() != null && AdSettings2.appConfig.getAdsType() != null) {
            // A show_banner other than 1 hides both the container and the loader.
            if (AdSettings2.appConfig.getShowBanner() != 1) {
                adContainerView.setVisibility(View.GONE);
                layoutMediaLoader.setVisibility(View.GONE);
                return;
            }
        } else {
            Log.e("showBanner", "showBanner or adstype is null");
            return;
        }

        switch (AdSettings2.appConfig.getAdsType()) {
            case "admob":
                if (AdSettings2.appConfig.getShowBanner() == 1) {
                    String admobBannerId = AdSettings2.appConfig.getAdmobBannerId();
                    // An empty id hides the loader and returns.
                    if (TextUtils.isEmpty(admobBannerId)) {
                        layoutMediaLoader.setVisibility(View.GONE);
                        return;
                    }
                    // The unit id and ad size are set before loadAd, which AdView requires. The
                    // view is added to the container before the adaptive size is computed with
                    // that container.
                    BaseAdView adView = new AdView(activity);
                    adView.setAdUnitId(admobBannerId);
                    adContainerView.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdSize adSize = AdaptiveBannerSize.getAdaptiveBannerSize(adContainerView, activity);
                    adView.setAdSize(adSize);
                    adView.loadAd(adRequest);
                    // BannerAdListener gets both views and 0 as its third argument. The adx branch
                    // passes 1; apart from that, the id and logging, the two branches match.
                    adView.setAdListener(new BannerAdListener(adContainerView, layoutMediaLoader, 0));
                } else {
                    layoutMediaLoader.setVisibility(View.GONE);
                }
                break;
            case "adx":
                if (AdSettings2.appConfig.getShowBanner() == 1) {
                    Log.e("loadAdxBanner", "loadAdxBanner: " + AdSettings2.appConfig.getAdxBannerId());
                    String adxBannerId = AdSettings2.appConfig.getAdxBannerId();
                    // As in the admob case, an empty adx id hides the loader.
                    if (TextUtils.isEmpty(adxBannerId)) {
                        layoutMediaLoader.setVisibility(View.GONE);
                        return;
                    }
                    BaseAdView mAdView_adx = new AdView(activity);
                    mAdView_adx.setAdUnitId(adxBannerId);
                    adContainerView.addView(mAdView_adx);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdSize adSize = AdaptiveBannerSize.getAdaptiveBannerSize(adContainerView, activity);
                    mAdView_adx.setAdSize(adSize);
                    mAdView_adx.loadAd(adRequest);
                    mAdView_adx.setAdListener(new BannerAdListener(adContainerView, layoutMediaLoader, 1));
                } else {
                    layoutMediaLoader.setVisibility(View.GONE);
                }
                break;
            case "facebook":
                // The container is made visible before the Facebook view is built, so an exception
                // here is printed and leaves it visible. The view is not added to the container in
                // this method; FacebookBannerListener receives the container, the loader and the
                // view.
                try {
                    adContainerView.setVisibility(View.VISIBLE);
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, AdSettings2.appConfig.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    FacebookBannerListener listener = new FacebookBannerListener(adContainerView, layoutMediaLoader, adView);
// Request an ad
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // An unknown adstype hides the container and leaves the loader as it is.
                adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * listener is called when the ad closes or fails to load, and at once when the ad is gated
     * off, the config or its show_interstitial or adstype is missing, the unit id is empty or
     * adstype is unknown.
     */
    public static void loadInterstitial(Activity activity, AdClosedListener listener) {
        // With no config, an empty AppConfig is installed. Later calls then find a null
        // show_interstitial and close at once through the final else.
        if (AdSettings2.appConfig == null) {
            AdSettings2.appConfig = new AppConfig();
            listener.onAdClosed();
            return;
        }
        if (AdSettings2.appConfig.getShowInterstitial() != null && AdSettings2.appConfig.getAdsType() != null) {
            // Skips when offline, when show_interstitial is not 1, while
            // InterstitialAds.remainingSeconds is positive, or when ads_per_session equals
            // AppConfig.interstitialsShown. A null ads_per_session throws on unboxing.
            if (!MyApplication.isNetworkConnected(activity) || AdSettings2.appConfig.getShowInterstitial() != 1 || InterstitialAds.remainingSeconds > 0 || AppConfig.interstitialsShown == AdSettings2.appConfig.getAdsPerSession()) {
                listener.onAdClosed();
                return;
            }

            // Click gating runs only when inter_time is 0; the && keeps clickCount from advancing
            // otherwise. With inter_click_count 3, successive calls make clickCount 1 and 2, which
            // close at once, then 3, which goes on to load; 4 and 5 close again. An
            // inter_click_count of 0 throws ArithmeticException, and a null inter_time or
            // inter_click_count throws on unboxing.
            if (AdSettings2.appConfig.getInterTime() == 0 && ++InterstitialAds.clickCount % AdSettings2.appConfig.getInterClickCount() != 0) {
                // This ad is allowed to show after a certain number of clicks, not now.
                listener.onAdClosed();
                return;
            }

            // Each branch closes at once on an empty unit id. Otherwise it shows the loading
            // dialog and starts the load, handing the listener to that branch's load callback.
            switch (AdSettings2.appConfig.getAdsType()) {
                case "admob":

                    String admobInterstitialId = AdSettings2.appConfig.getAdmobInterstitialId();
                    Log.e("PACK1_ADMOB_TAG", "Admob InterstitialAd ==>" + AdSettings2.appConfig.getAdmobInterstitialId());
                    if (TextUtils.isEmpty(admobInterstitialId)) {
                        listener.onAdClosed();
                        return;
                    }
                    // A new dialog replaces whatever InterstitialAds.loadingDialog held. This
                    // method shows it but never dismisses it. It cannot be cancelled by the back
                    // key or by a touch outside, so it stays up until other code dismisses it.
                    InterstitialAds.loadingDialog = new Dialog(activity);
                    InterstitialAds.loadingDialog.setContentView(R.layout.layout_loading);
                    InterstitialAds.loadingDialog.setCanceledOnTouchOutside(false);
                    InterstitialAds.loadingDialog.setCancelable(false);
                    InterstitialAds.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The transparent window background leaves only the layout_loading content
                    // visible.
                    InterstitialAds.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAds.loadingDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
                    InterstitialAds.loadingDialog.show();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // InterstitialLoadCallback gets the activity, the listener and 0. The adx
                    // branch below passes 1 instead.
                    InterstitialAd.load(activity, admobInterstitialId, adRequest, new InterstitialLoadCallback(activity, listener, 0));
                    break;
                case "facebook":
                    String fbInterstitialId = AdSettings2.appConfig.getFbInterstitialId();
                    if (TextUtils.isEmpty(fbInterstitialId)) {
                        listener.onAdClosed();
                        return;
                    }
                    InterstitialAds.loadingDialog = new Dialog(activity);
                    InterstitialAds.loadingDialog.setContentView(R.layout.layout_loading);
                    InterstitialAds.loadingDialog.setCanceledOnTouchOutside(false);
                    InterstitialAds.loadingDialog.setCancelable(false);
                    InterstitialAds.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    InterstitialAds.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAds.loadingDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
                    InterstitialAds.loadingDialog.show();
                    // The Facebook interstitial goes into a static field, replacing any earlier
                    // one. FacebookInterstitialListener gets only the activity and the listener.
                    InterstitialAds.facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, fbInterstitialId);
// Create a listener for the Interstitial Ad

                    FacebookInterstitialListener interstitialAdListener = new FacebookInterstitialListener(activity, listener);
                    InterstitialAds.facebookInterstitial.loadAd(
                            InterstitialAds.facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                    break;
                case "adx":
                    String adxInterstitialId = AdSettings2.appConfig.getAdxInterstitialId();
                    Log.e("PACK1_ADMOB_TAG", "Adx InterstitialAd ==>" + AdSettings2.appConfig.getAdxInterstitialId());
                    if (TextUtils.isEmpty(adxInterstitialId)) {
                        listener.onAdClosed();
                        return;
                    }
                    InterstitialAds.loadingDialog = new Dialog(activity);
                    InterstitialAds.loadingDialog.setContentView(R.layout.layout_loading);
                    InterstitialAds.loadingDialog.setCanceledOnTouchOutside(false);
                    InterstitialAds.loadingDialog.setCancelable(false);
                    InterstitialAds.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    InterstitialAds.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAds.loadingDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
                    InterstitialAds.loadingDialog.show();
                    AdRequest adRequestAdx = new AdRequest.Builder().build();
                    InterstitialAd.load(activity, adxInterstitialId, adRequestAdx, new InterstitialLoadCallback(activity, listener, 1));
                    break;
                // An adstype other than the three handled here closes at once.
                default:
                    listener.onAdClosed();
            }
        } else {
            // A missing show_interstitial or adstype closes at once.
            listener.onAdClosed();
        }
    }

    /**
     * Delegates straight to AdBannerHelper.loadBannerAd; none of showBanner's config or network
     * checks run here.
     */
    public static void loadBanner(RelativeLayout adContainerView, ShimmerFrameLayout layoutMediaLoader, Activity activity) {
        AdBannerHelper.loadBannerAd(adContainerView, layoutMediaLoader, activity);
    }

    /**
     * Delegates to AdSmallHelper.loadSmallAd, which takes the activity first. No config checks run
     * in this method.
     */
    public static void showNativeAd(RelativeLayout relAdsLayout, ShimmerFrameLayout layoutMediaLoader, Activity activity) {
        AdSmallHelper.loadSmallAd(activity, relAdsLayout, layoutMediaLoader);
    }
}
