// Stands in for dead library internals (Firebase Deferred).
package app.components;

public interface OptionalSource {
    void onReady(Object handler);
}
