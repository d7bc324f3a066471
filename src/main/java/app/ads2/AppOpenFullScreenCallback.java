/*
 * Passes the end of an app open ad to the listener held by the load callback, so the caller
 * continues whether the ad was dismissed or failed to show.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    private final AppOpenLoadCallback loader;

    public AppOpenFullScreenCallback(AppOpenLoadCallback callback) {
        loader = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.listener.onAdClosed();
    }
}
