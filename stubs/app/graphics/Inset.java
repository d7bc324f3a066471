// Stands in for dead library internals (core's Insets).
package app.graphics;

public class Inset {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
