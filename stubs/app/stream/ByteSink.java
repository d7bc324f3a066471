// Stands in for dead library internals (Glide's mark-limit fix hook).
package app.stream;

public interface ByteSink {
    void setLimit();
}
