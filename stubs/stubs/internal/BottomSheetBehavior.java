// Stands in for dead library internals (Material BottomSheetBehavior (the private fields the dead code reads)).
package stubs.internal;

public class BottomSheetBehavior {
    public int m;
    public int v;
    public int w;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;

    public void Q() {
    }
}
