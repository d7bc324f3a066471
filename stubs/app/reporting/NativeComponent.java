// Stands in for dead library internals (Crashlytics CrashlyticsNativeComponent).
package app.reporting;

public interface NativeComponent {
}
