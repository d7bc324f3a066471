// Stands in for dead library internals (WorkManager Operation.State).
package app.lifecycle;

public class LifecycleState {
}
