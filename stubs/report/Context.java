// Stands in for dead library internals (Crashlytics execution context).
package report;

public class Context {
}
