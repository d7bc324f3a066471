/*
 * Buttons of the splash screen's no-internet dialog. Strategy 0 retries only if hasInternet is now
 * true: it closes the dialog and restarts ad setup with AdsLoader action 13, otherwise it shows a
 * toast and leaves the dialog open. Any other strategy just dismisses.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.galrito.smartplayer.player.activities.SplashActivity;

import app.ads.AdManager;
import app.widgets.AdsLoader;

public final class SplashRetryClickListener implements View.OnClickListener {

    public final int strategy;
    public final SplashActivity activity;

    public SplashRetryClickListener(SplashActivity activity, int strategy) {
        this.strategy = strategy;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (strategy) {
            case 0: // Retry data load
                // Reads the flag stored on the activity; this click does not check the network
                // itself.
                if (activity.hasInternet) {
                    activity.noInternetDialog.dismiss();
                    AdManager.initializeAds(activity, new AdsLoader(activity, 13));
                } else {
                    Toast.makeText(activity, "Still no internet", Toast.LENGTH_SHORT).show();
                }
                break;

            default: // Dismiss
                activity.noInternetDialog.dismiss();
                break;
        }
    }
}
