// Stands in for dead library internals (Crashlytics native crash file filter).
package app.crashes;

import java.io.File;
import java.io.FilenameFilter;

public class ReportFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // Accepts every name, unlike Crashlytics' filter, which matches by name.
        return true;
    }
}
