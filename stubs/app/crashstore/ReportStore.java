// Stands in for dead library internals (Crashlytics report persistence).
package app.crashstore;

import java.io.File;
import java.util.List;

public class ReportStore {
    public ReportFiles files;

    public static void deleteAll(List files) {
        for (Object file : files) {
            ((File) file).delete();
        }
    }
}
