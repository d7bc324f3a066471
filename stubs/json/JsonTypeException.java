// Stands in for dead library internals (Gson JsonIOException).
package json;

public class JsonTypeException extends RuntimeException {
    public JsonTypeException(String message) {
        super(message);
    }
}
