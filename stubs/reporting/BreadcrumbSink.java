// Stands in for dead library internals (Crashlytics breadcrumb analytics receiver).
package reporting;

public class BreadcrumbSink {
    public ReportController controller;
}
