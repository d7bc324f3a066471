package app.player.menu;

import b5.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import y4.LifecycleObserver;

/**
 * Listeners are held weakly, so registering here does not keep them alive.
 */
public final class LifecycleBroadcaster implements LifecycleListener {

    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        // Each callback walks a snapshot, so a listener may add or remove listeners while it is
        // being notified.
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = CollectionUtils.snapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStop();
        }
    }
}
