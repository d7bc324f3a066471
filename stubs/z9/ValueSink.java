// Stands in for dead library internals (a JSON writer).
package z9;

public class ValueSink {
}
