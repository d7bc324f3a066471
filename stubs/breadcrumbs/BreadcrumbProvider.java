// Stands in for dead library internals (Crashlytics breadcrumb source).
package breadcrumbs;

import reporting.BreadcrumbSink;

public interface BreadcrumbProvider {
    void attachAnalytics(BreadcrumbSink analytics);
}
