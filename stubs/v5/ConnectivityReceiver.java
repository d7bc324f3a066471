// Stands in for dead library internals (ExoPlayer AudioBecomingNoisyManager receiver).
package v5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final Object owner;
    public final Handler handler;
    public final ConnectivityCallback callback;

    public ConnectivityReceiver(Object owner, Handler handler, ConnectivityCallback callback) {
        this.owner = owner;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * This stub does nothing, whereas ExoPlayer's receiver posts to its handler on
     * ACTION_AUDIO_BECOMING_NOISY and then notifies its listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
