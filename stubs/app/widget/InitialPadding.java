// Stands in for dead library internals (Material ViewUtils.RelativePadding).
package app.widget;

public class InitialPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public InitialPadding(InitialPadding other) {
        start = other.start;
        top = other.top;
        end = other.end;
        bottom = other.bottom;
    }
}
