package app.compat2;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class LegacyCompat {

    public static void noOp() {
        // Intentionally empty.
    }

    /**
     * Both members below use API level 27 features (setShowWhenLocked, DelegateLastClassLoader),
     * so callers must check the version first.
     */
    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    /**
     * Creates a class loader that looks up classes in {@code dexPath} before asking {@code parent}.
     */
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
