// Stands in for dead library internals (ExoPlayer Assertions).
package checks;

public class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
