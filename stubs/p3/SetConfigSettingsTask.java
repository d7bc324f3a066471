/* Stand-in for the Remote Config "set settings" task that AdManager runs (not served). */
package p3;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public class SetConfigSettingsTask implements Callable<Void> {
    public final int kind;
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public SetConfigSettingsTask(int kind, FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.kind = kind;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // This ignores kind and assigns the field directly, whereas the SDK applies settings
        // through setConfigSettingsAsync.
        config.settings = settings;
        return null;
    }
}
