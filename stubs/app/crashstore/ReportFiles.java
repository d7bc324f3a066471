// Stands in for dead library internals (Crashlytics file store).
package app.crashstore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportFiles {
    public Object reportsDir;
    public Object priorityDir;
    public Object nativeDir;

    public static List asList(File[] files) {
        return files == null ? new ArrayList() : Arrays.asList(files);
    }
}
