// Stands in for dead library internals (WorkManager Operation.State.SUCCESS).
package app.work;

import app.lifecycle.LifecycleState;

public class ConfigChange extends LifecycleState {
}
