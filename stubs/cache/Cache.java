// Stands in for dead library internals (Firebase cache).
package cache;

public class Cache {
}
