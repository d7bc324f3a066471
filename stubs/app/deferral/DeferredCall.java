// Stands in for dead library internals (Crashlytics deferred native session call).
package app.deferral;

import app.crashdata.SessionInfo;

public class DeferredCall {
    public final String sessionId;
    public final String firstSessionId;
    public final long timestamp;
    public final SessionInfo sessionInfo;
    public final int kind;

    public DeferredCall(String sessionId, String firstSessionId, long timestamp, SessionInfo sessionInfo, int kind) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.timestamp = timestamp;
        this.sessionInfo = sessionInfo;
        this.kind = kind;
    }
}
