/*
 * Stand-in for the Firebase app as AdManager sees it under this name (Remote Config not served):
 * c() is the default app, b(Class) hands out the Remote Config component.
 */
package k9;

import com.google.firebase.FirebaseApp;

public class g_2 {
    private static g_2 instance;
    private final va.k_2 remoteConfigComponent = new va.k_2();

    // Throws, like the default app, while FirebaseApp.initializeApp has not run.
    public static synchronized g_2 c() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    public Object b(Class<?> component) {
        return component == va.k_2.class ? remoteConfigComponent : null;
    }
}
