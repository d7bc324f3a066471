/*
 * Parses a JSON string into an AppConfig with Gson, stores it in AdSettings2.appConfig and then
 * signals the listener. remoteConfig holds the Remote Config instance that AdManager.initializeAds
 * sets.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import settings.AdSettings2;

public abstract class AdConfigLoader {

    public static FirebaseRemoteConfig remoteConfig;

    public static void loadConfig(String jsonConfig, AdsReadyListener listener) {
        AppConfig appData = null;
        try {
            appData = new Gson().fromJson(jsonConfig, new AdConfigTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a parse failure appData is still null, so appConfig is cleared and onReady fires
        // anyway.
        AdSettings2.appConfig = appData;
        listener.onReady();
    }

}
