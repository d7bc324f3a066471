// Stands in for dead library internals (Crashlytics StaticSessionData).
package app.crashdata;

public class SessionInfo {
}
