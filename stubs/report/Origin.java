// Stands in for dead library internals (Crashlytics exception).
package report;

public class Origin {
}
