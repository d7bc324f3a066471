// Stands in for dead library internals (ExoPlayer Consumer).
package app.tools;

public interface ValueConsumer {
    void accept(Object value);
}
