// Stands in for dead library internals (Crashlytics log write task).
package reporting;

public class BreadcrumbWriteTask implements Runnable {
    public final ReportController controller;
    public final long timestamp;
    public final String message;
    public final int kind;

    public BreadcrumbWriteTask(ReportController controller, long timestamp, String message, int kind) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
        this.kind = kind;
    }

    /**
     * Writes nothing; the Crashlytics task logs the message.
     */
    @Override
    public void run() {
    }
}
