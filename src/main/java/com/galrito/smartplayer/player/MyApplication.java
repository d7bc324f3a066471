/*
 * Sets up the app process: on launch it loads preferences and the saved locale, starts the ad
 * SDKs, Firebase and crash reporting, and creates the shared app-open ad manager. It observes both
 * the process lifecycle and the lifecycle of every activity. onActivityStarted records the latest
 * started activity in currentActivity, and onStart shows an app-open ad on that activity when the
 * process comes to the foreground. The static fields instance and adManager are only set in
 * onCreate, so both are null until it runs.
 */
package com.galrito.smartplayer.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;

import app.ads.AdManager;
import app.ads.AppConfig;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.seek.AppCallbacks;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;

import settings.AdSettings2;
import app.common.DeleteAllListener;

import helpers.Precondition;

import startup.Initializer;

import app.player.ui.AppOpenAdManager;
import app.player.ui.AppPrefs;
import app.player.ui.NoOpInitializationListener;

public class MyApplication extends Application implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Shared by the whole process; onStart and onActivityStarted dereference it without a null
     * check, so it must be assigned in onCreate before any activity starts.
     */
    public static AppOpenAdManager adManager;
    /**
     * Target for app-open ads. It stays null until the first activity start is seen.
     */
    public Activity currentActivity;
    public String selectedLanguage;

    public static MyApplication instance;

    /**
     * True only when an active network exists and reports itself connected. getActiveNetworkInfo
     * is called twice, once for the null test and once for the state.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner lifecycleSource) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleSource) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleSource) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleSource) {
    }

    /**
     * Called when the process moves to the foreground. The ad is shown on the activity tracked in
     * currentActivity, with a new AppCallbacks built from the same manager.
     */
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleSource) {
        AppOpenAdManager appOpenAdManager = adManager;
        Activity activity = this.currentActivity;
        appOpenAdManager.showAd(activity, new AppCallbacks(appOpenAdManager, 10));
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner lifecycleSource) {
    }

    @Override // android.app.Application
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * While an ad is on screen, a newly started activity is ignored, so currentActivity keeps
     * pointing at the activity the ad was shown over.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        if (adManager.isShowingAd) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application
    public final void onCreate() {
        // The order below matters: preferences and locale come first, then ads, and lifecycle
        // tracking is registered last.
        super.onCreate();
        // getInstance is read right after construction. The prefs and editor are filled from the
        // videoPlayer file only when they are still null, so an existing instance is not
        // overwritten.
        new AppPrefs(this);
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (appPrefs.prefs == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("videoPlayer", MODE_PRIVATE);
            appPrefs.prefs = sharedPreferences;
            appPrefs.editor = sharedPreferences.edit();
        }
        // Applies the saved language before any UI is created. On first launch, when nothing is
        // stored under language_pref, this falls back to "en".
        Precondition.setAppLocale(this, getSharedPreferences("language_pref", MODE_PRIVATE).getString("language", "en"));
        // Must be set before FirebaseApp.initializeApp below, which receives this field.
        instance = this;
        MobileAds.initialize(this, new NoOpInitializationListener(0));
        AudienceNetworkAds.initialize(this);
        AdSettings.setTestMode(true);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings2.appConfig = new AppConfig();
        AdManager.initializeAds(this, new DeleteAllListener(this, 5));
        // Observe the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager(this);
        FirebaseApp.initializeApp(instance);
        FirebaseAnalytics.getInstance(this);
        Initializer.register(this);
        // Installs a VM policy built with no detections or penalties, replacing any earlier one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Enable Crashlytics data collection
        FirebaseCrashlytics crashReportService = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        // If the Crashlytics component is not registered, startup stops here with an exception.
        if (crashReportService == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        CrashlyticsCore crashlyticsCore = crashReportService.a;
        // The value is fixed to TRUE, so each bool != null test below takes its first branch and
        // collection is switched on.
        Boolean bool = Boolean.TRUE;
        DataCollectionArbiter dataCollectionManager = crashlyticsCore.b;
        synchronized (dataCollectionManager) {
            if (bool != null) {
                dataCollectionManager.f = false;
            }
            Boolean enabled;
            if (bool != null) {
                enabled = bool;
            } else {
                FirebaseApp firebaseApp = dataCollectionManager.b;
                firebaseApp.a();
                enabled = dataCollectionManager.a(firebaseApp.a);
            }
            dataCollectionManager.g = enabled;
            // The flag is persisted under firebase_crashlytics_collection_enabled with apply,
            // which writes asynchronously and does not block startup.
            SharedPreferences.Editor edit = dataCollectionManager.a.edit();
            if (bool != null) {
                edit.putBoolean("firebase_crashlytics_collection_enabled", bool.booleanValue());
            } else {
                edit.remove("firebase_crashlytics_collection_enabled");
            }
            edit.apply();
            // A second lock guards task d and flag e. When b() is true, d gets its result only
            // once, with e recording that. When it is false and e was set, d is replaced by a
            // fresh TaskCompletionSource and e is cleared.
            synchronized (dataCollectionManager.c) {
                if (dataCollectionManager.b()) {
                    if (!dataCollectionManager.e) {
                        dataCollectionManager.d.trySetResult(null);
                        dataCollectionManager.e = true;
                    }
                } else if (dataCollectionManager.e) {
                    dataCollectionManager.d = new TaskCompletionSource<>();
                    dataCollectionManager.e = false;
                }
            }
        }
        // Registered after adManager exists, because onActivityStarted reads
        // adManager.isShowingAd.
        registerActivityLifecycleCallbacks(this);
        Initializer.register(this);
    }
}
