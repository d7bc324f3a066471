// Stands in for dead library internals (Glide Request).
package x4;

public interface Request {
    void begin();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isFailed();
}
