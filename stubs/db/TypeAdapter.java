// Stands in for dead library internals (Gson ObjectConstructor).
package db;

public interface TypeAdapter {
}
