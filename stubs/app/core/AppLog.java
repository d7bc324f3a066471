// Stands in for dead library internals (Crashlytics logger).
package app.core;

public class AppLog {
    public static final AppLog DEFAULT = new AppLog();

    /**
     * Logs nothing, while Crashlytics' logger can write to Logcat.
     */
    public void debug(String message) {
    }

    public void verbose(String message, Throwable error) {
    }
}
