// Stands in for dead library internals (WorkManager Operation).
package app.work;

import app.lifecycle.LifecycleState;

public interface Listener {
    LifecycleState INITIAL = new LifecycleState();
}
