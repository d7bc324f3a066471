// Stands in for dead library internals (Crashlytics execution).
package report;

import java.util.List;

public class Payload {
    public final List threads;
    public final Origin exception;
    public final Context appExitInfo;
    public final Signal signal;
    public final List binaries;

    public Payload(List threads, Origin exception, Context appExitInfo, Signal signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }
}
