/* Stand-in for the SDK startup registration MyApplication calls (not served): nothing to register. */
package startup;

import android.content.Context;

public class Initializer {
    public static void register(Context context) {
    }
}
