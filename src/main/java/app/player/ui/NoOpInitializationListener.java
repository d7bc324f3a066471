/*
 * Mobile Ads initialization listener that ignores the completion status; the int passed to the
 * constructor is accepted and discarded.
 */
package app.player.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpInitializationListener implements OnInitializationCompleteListener {

    public NoOpInitializationListener(int i) {
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
