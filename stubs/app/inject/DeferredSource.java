// Stands in for dead library internals (Firebase deferred component).
package app.inject;

public interface DeferredSource {
}
