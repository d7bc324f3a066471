// Stands in for dead library internals (core's font request result).
package app.font;

public class Session {
    public int status;
    public Object payload;
}
