// Stands in for dead library internals (Crashlytics core).
package reporting;

import java.util.concurrent.ExecutorService;

public class ReportController {
    public long startTime;
    public Worker worker;

    public static class Worker {
        public ExecutorService executor;
    }
}
