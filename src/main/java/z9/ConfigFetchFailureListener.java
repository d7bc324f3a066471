/*
 * Failure callback for a Remote Config fetch. It logs the exception under the RemoteConfig tag and
 * does nothing else, so no caller is told about the failure.
 */
package z9;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Kind 14: a failed Remote Config fetch is only logged; the splash still leaves by its timer.
 */
public final class ConfigFetchFailureListener implements OnFailureListener {
    /**
     * Stored as given; onFailure does not read it.
     */
    public final int kind;

    public ConfigFetchFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("RemoteConfig", "Fetch failed", e);
    }
}
