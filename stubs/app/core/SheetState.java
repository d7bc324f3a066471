// Stands in for dead library internals (Material bottom sheet insets state).
package app.core;

public class SheetState {
    public Object behavior;
    public boolean handleGestureInsets;
}
