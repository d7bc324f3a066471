// Stands in for dead library internals (Crashlytics controller).
package app.crashes;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public class CrashController {
    public static final ReportFileFilter REPORT_FILTER = new ReportFileFilter();

    public Holder reportStore;
    public Holder crashFiles;
    public TaskCompletionSource unsentReportsSource = new TaskCompletionSource();
    public DataCollectionState dataCollection;
    public Workers workers;

    public static class Holder {
        public Object persistence;
        public Object directory;
    }

    public static class Workers {
        public Executor executor;
    }
}
