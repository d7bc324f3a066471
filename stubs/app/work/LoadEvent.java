// Stands in for dead library internals (WorkManager Operation.State.FAILURE).
package app.work;

import app.lifecycle.LifecycleState;

public class LoadEvent extends LifecycleState {
    public Throwable cause;
}
