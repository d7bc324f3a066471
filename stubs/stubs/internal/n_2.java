// Stands in for dead library internals (fragment's FragmentManager logging check).
package stubs.internal;

import android.util.Log;

public class n_2 {
    public static boolean I(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
