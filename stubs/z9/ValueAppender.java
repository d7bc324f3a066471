// Stands in for dead library internals (a JSON value appender).
package z9;

public interface ValueAppender {
    void appendSeparatedInt(AppendTarget target, int value);
}
