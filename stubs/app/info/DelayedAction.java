// Stands in for dead library internals (a delayed action).
package app.info;

public class DelayedAction {
    public final long delayMs;
    public final Runnable action;

    public DelayedAction(long delayMs, Runnable action) {
        this.delayMs = delayMs;
        this.action = action;
    }

    public static DelayedAction create(long delayMs, Runnable action) {
        return new DelayedAction(delayMs, action);
    }
}
