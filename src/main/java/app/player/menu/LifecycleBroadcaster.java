/*
 * Forwards start, stop and destroy callbacks to every Target in a set backed by a WeakHashMap, so
 * a target that nothing else references can drop out without being removed. Callers add targets to
 * the public set directly.
 */
package app.player.menu;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleBroadcaster implements LifecycleListener {

    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        // Glide's Util.getSnapshot copies the set first, so a target may add or remove itself
        // while it is being notified.
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStop();
        }
    }
}
