// Stands in for dead library internals (a Material picker task host).
package app.ui;

public class ManagedTaskHost {
    public static int DEFAULT_STATE;

    public void start() {
    }
}
