// Stands in for dead library internals (Firebase source).
package source;

public class Source {
}
