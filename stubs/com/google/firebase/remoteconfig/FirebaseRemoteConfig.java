/*
 * Stand-in for Firebase Remote Config (not served): executor, the executor settings are applied on;
 * fetchAndActivate(), which completes at once; realtimeHandler, the realtime update handler. The
 * values the service would hold come from the app's asset remote_config.json (key to value; an object
 * value is handed out as its JSON text); a key it does not hold reads as "", as with the service.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    public final Executor executor = Runnable::run;
    public final ConfigRealtimeHandler realtimeHandler = new ConfigRealtimeHandler();
    public FirebaseRemoteConfigSettings settings;

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        // The asset is read on every call, and any failure, an uninitialised app included, reads
        // as an absent key.
        try (InputStream in = FirebaseApp.getInstance().a.getAssets().open("remote_config.json")) {
            JSONObject values = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return values.has(key) ? values.get(key).toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
