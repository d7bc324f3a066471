/* Stand-in for the Facebook Audience Network settings (not served): the values are only kept. */
package com.facebook.ads;

public class AdSettings {
    public static boolean testMode;
    public static IntegrationErrorMode integrationErrorMode;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }
}
