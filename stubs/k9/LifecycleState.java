// Stands in for dead library internals (Gson ReflectionHelper's record helper).
package k9;

public class LifecycleState {
}
