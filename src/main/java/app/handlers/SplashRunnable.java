/*
 * Runs one of five splash steps chosen by action: hide the status bar, open the next screen,
 * initialize the Mobile Ads SDK, retry ad setup, or show an ad. Action 2 posts a new action-4
 * runnable to the UI thread right after initialize returns, so the ad is requested without waiting
 * for the completion callback, which AdsInitListener ignores.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.google.android.gms.ads.MobileAds;
import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.activities.LanguageActivity;
import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.SplashActivity;

import app.ads.AdManager;
import app.compat.ApiCompat;
import app.widgets.AdsLoader;
import app.player.ui.AppPrefs;

public final class SplashRunnable implements Runnable {

    public final int action;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // WindowInsetsController exists only from API 30; older versions use system UI
                // flags, where IMMERSIVE_STICKY keeps the bar hidden after a swipe.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11+ (API 30+)
                    WindowInsetsController controller = activity.getWindow().getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars());
                        ApiCompat.setTransientBarsBehavior(controller);
                    }
                } else {
                    // Android 10 and below
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                }
                break;

            case 1:
                Intent intent;
                // A stored "next" of "language" goes to MainActivity; a missing value (default "")
                // or any other value, including "permission" as PermissionClickListener stores it,
                // goes to LanguageActivity.
                if (((SharedPreferences) AppPrefs.getInstance().prefs).getString("next", "").equals("language")) {
                    intent = new Intent(activity, MainActivity.class);
                } else {
                    intent = new Intent(activity, LanguageActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                // Finishing removes the splash from the back stack so Back does not return to it.
                activity.finish();
                break;

            case 2:
                MobileAds.initialize(activity, new AdsInitListener());
                activity.runOnUiThread(new SplashRunnable(activity, 4));
                break;

            case 3:
                Log.e("data", "Retrying Firebase data load...");
                // Same restart of ad setup as the retry button in SplashRetryClickListener.
                AdManager.initializeAds(activity, new AdsLoader(activity, 13));
                break;

            default:
                ((MyApplication) activity.getApplication())
                        .adManager
                        .showAd(activity);
                break;
        }
    }
}
