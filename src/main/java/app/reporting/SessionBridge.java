/*
 * Forwards session-data queries to a native component held in delegate and answers with defaults
 * while none is set. Until then getSessionData returns the shared empty SessionFiles, and isReady
 * and isEnabledFor return false. Opening a native session is queued on the deferred source instead
 * of running at once.
 */
package app.reporting;

import androidx.annotation.NonNull;

import app.crashdata.SessionInfo;

import app.sessionfiles.SessionFiles;

import java.util.concurrent.atomic.AtomicReference;

import app.deferral.DeferredCall;

import app.components.OptionalSource;

import app.core.AppLog;

import app.bridge.BridgeCallback;

import app.inject.DeferredSource;

public final class SessionBridge implements NativeComponent {

    /**
     * Shared empty result handed out whenever no provider is set.
     */
    public static final SessionFiles EMPTY =
            new SessionFiles(null);
    /**
     * Starts empty; each query reads it once, so the null check and the call use the same
     * provider.
     */
    public final AtomicReference<NativeComponent> delegate = new AtomicReference<>(null);

    public final DeferredSource deferrer;

    public SessionBridge(DeferredSource deferrer) {
        this.deferrer = deferrer;
        ((OptionalSource) deferrer).onReady(new BridgeCallback(this, 25));
    }

    @NonNull
    public SessionFiles getSessionData(@NonNull String sessionId) {
        NativeComponent sessionDataProvider = delegate.get();
        // A set provider is cast to SessionBridge, so it must be one for the forwarded calls to
        // work.
        return sessionDataProvider == null
                ? EMPTY
                : ((SessionBridge) sessionDataProvider).getSessionData(sessionId);
    }

    public boolean isReady() {
        NativeComponent sessionDataProvider = delegate.get();
        return sessionDataProvider != null && ((SessionBridge) sessionDataProvider).isReady();
    }

    public boolean isEnabledFor(@NonNull String sessionId) {
        NativeComponent sessionDataProvider = delegate.get();
        return sessionDataProvider != null && ((SessionBridge) sessionDataProvider).isEnabledFor(sessionId);
    }

    public void deferOpenSession(
            @NonNull
                    String sessionId,
            @NonNull
                    String firstSessionId,
            long eventTimestamp,
            @NonNull
                    SessionInfo timedEvent) {
        AppLog.DEFAULT
                .debug(
                        "Deferring native open session: "
                                + sessionId);
        // Captures every argument now so the open-session call can run later, once the deferred
        // source is ready.
        DeferredCall deferredEvent =
                new DeferredCall(
                        sessionId, firstSessionId, eventTimestamp, timedEvent, 3);
        ((OptionalSource) deferrer).onReady(deferredEvent);
    }

}
