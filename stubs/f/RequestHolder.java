// Stands in for dead library internals (Glide's lazy connectivity manager holder).
package f;

public class RequestHolder {
    public final Object source;

    public RequestHolder(Object source) {
        this.source = source;
    }
}
