// Stands in for dead library internals (Crashlytics signal).
package report;

public class Signal {
}
