// Stands in for dead library internals (a start/stop listener).
package playstate;

public interface StateListener {
    void onStarted();

    void onStopped();
}
