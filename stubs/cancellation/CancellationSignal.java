// Stands in for dead library internals (core's CancellationSignal.OnCancelListener).
package cancellation;

public interface CancellationSignal {
    void cancelAnimation();
}
