// Stands in for dead library internals (Glide's pre-API 24 network monitor).
package app.player.menu;

import android.content.Context;

import f.RequestHolder;

public class LegacyNetworkMonitor {
    public final Context context;
    public final RequestHolder holder;
    public final ConnectivityListener listener;

    public LegacyNetworkMonitor(Context context, RequestHolder holder, ConnectivityListener listener) {
        this.context = context;
        this.holder = holder;
        this.listener = listener;
    }
}
