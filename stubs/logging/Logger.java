// Stands in for dead library internals (Crashlytics logger).
package logging;

public class Logger {
    public static final Logger DEFAULT = new Logger();

    /**
     * These methods discard their messages, unlike the Crashlytics logger, which writes to
     * Android's log when the level is enabled.
     */
    public void debug(String message, Throwable error) {
    }

    public void verbose(String message) {
    }

    public void warn(String message, Throwable error) {
    }

    public void error(String message, Throwable error) {
    }
}
