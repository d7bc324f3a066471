/*
 * Acts on Remote Config realtime callbacks. An update reloads the ads config from the "ads_config"
 * string, and the stored listener is told when loading ends. An error is only logged, so the
 * config already loaded stays in use.
 */
package wa;

import android.util.Log;

import com.google.firebase.remoteconfig.ConfigUpdateListener;

import app.ads.AdConfigLoader;
import app.ads.AdsReadyListener;

/**
 * Kind 1: the Remote Config realtime listener; an update reloads the ads config, an error is only
 * logged.
 */
public final class AdsConfigUpdateListener implements ConfigUpdateListener {
    public final AdsReadyListener listener;
    /**
     * Stored as given; nothing in this class reads it.
     */
    public final int kind;

    public AdsConfigUpdateListener(AdsReadyListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onUpdate() {
        // Reads "ads_config" at the time of the callback and passes it to loadConfig together with
        // the listener from the constructor.
        AdConfigLoader.loadConfig(AdConfigLoader.remoteConfig.getString("ads_config"), listener);
    }

    @Override
    public void onError(Exception e) {
        Log.e("RemoteConfig", "Config update failed", e);
    }
}
