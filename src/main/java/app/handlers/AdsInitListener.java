/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the status, so
 * MobileAds.initialize has a listener to call.
 */
package app.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Initialization complete
    }
}
