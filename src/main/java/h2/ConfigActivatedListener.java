/*
 * Runs when a Remote Config fetch-and-activate task completes and hands the ads_config string,
 * with the listener, to AdConfigLoader.
 */
package h2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdConfigLoader;
import app.ads.AdsReadyListener;

/**
 * Kind 0: once Remote Config is fetched and activated, parses its "ads_config" JSON into
 * AdSettings2.appConfig and tells the listener.
 */
public final class ConfigActivatedListener implements OnCompleteListener<Boolean> {
    public final AdsReadyListener listener;
    public final int kind;

    public ConfigActivatedListener(AdsReadyListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Neither the task result nor kind is checked, so this reads whatever value Remote Config
        // holds at that point.
        AdConfigLoader.loadConfig(AdConfigLoader.remoteConfig.getString("ads_config"), listener);
    }
}
