/*
 * A broadcast receiver for the splash screen. On a connected network it marks the activity online,
 * closes its no-internet dialog and, the first time only, starts the ads setup.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galrito.smartplayer.player.activities.SplashActivity;

import app.ads.AdManager;
import app.widgets.AdsLoader;

/**
 * Kind 7 (SplashActivity): when the device comes online, closes the "No internet" dialog and starts
 * the ads setup once.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ConnectivityReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SplashActivity activity = (SplashActivity) owner;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // An offline broadcast returns here without any change, so this receiver never resets
        // hasInternet to false.
        if (info == null || !info.isConnected()) {
            return;
        }
        activity.hasInternet = true;
        // The dialog may not exist or may already be closed.
        if (activity.noInternetDialog != null && activity.noInternetDialog.isShowing()) {
            activity.noInternetDialog.dismiss();
        }
        // compareAndSet lets only the first connected broadcast start the ads, even if several
        // arrive.
        if (activity.initialized.compareAndSet(false, true)) {
            AdManager.initializeAds(activity, new AdsLoader(activity, 13));
        }
    }
}
