// Stands in for dead library internals (Gson's failing ObjectConstructor).
package db;

public class ErrorTypeAdapter implements TypeAdapter {
    public final String message;

    public ErrorTypeAdapter(String message) {
        this.message = message;
    }
}
