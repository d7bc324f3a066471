// Stands in for dead library internals (Crashlytics StackTraceTrimmingStrategy).
package app.stacktrace;

public interface ElementTransformer {
    StackTraceElement[] transformElements(StackTraceElement[] elements);
}
