// Stands in for dead library internals (Glide's API 24+ network monitor).
package e4;

import app.player.menu.ConnectivityListener;
import f.RequestHolder;

public class ApiNetworkMonitor {
    public final RequestHolder holder;
    public final ConnectivityListener listener;

    /**
     * This monitor only keeps its arguments and has no register step, unlike Glide's monitor,
     * which registers a default network callback.
     */
    public ApiNetworkMonitor(RequestHolder holder, ConnectivityListener listener) {
        this.holder = holder;
        this.listener = listener;
    }
}
