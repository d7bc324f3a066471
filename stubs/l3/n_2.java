/*
 * Stand-in for the Remote Config realtime update handler under the name AdManager uses (not served):
 * a, the registered listeners; b() would open the realtime connection, which the stand-in has none of,
 * so the listeners never fire.
 */
package l3;

import java.util.HashSet;

public class n_2 {
    public final Object a = new HashSet<Listener>();

    public void b() {
    }

    public interface Listener {
        void onUpdate();

        void onError(Exception e);
    }
}
