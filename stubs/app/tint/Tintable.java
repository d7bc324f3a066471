// Stands in for dead library internals (core's TintAwareDrawable).
package app.tint;

public interface Tintable {
}
