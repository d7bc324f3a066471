// Stands in for dead library internals (a JSON writer target).
package z9;

public class AppendTarget {
}
