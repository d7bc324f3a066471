// Stands in for dead library internals (ExoPlayer listener set).
package app.callback;

public class Pool {
    public final int capacity;

    public Pool(int capacity) {
        this.capacity = capacity;
    }
}
