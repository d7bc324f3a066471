// Stands in for dead library internals (Gson JsonIOException).
package app.jsonerrors;

public class JsonFailure extends RuntimeException {
    public JsonFailure(String message) {
        super(message);
    }
}
