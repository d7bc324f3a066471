// Stands in for dead library internals (cardview's CardView (the package-private members the dead code reads)).
package stubs.internal;

import android.graphics.Rect;

public class CardView {
    public final Rect y = new Rect();
    public final Rect z = new Rect();

    public static void a(CardView view, int left, int top, int right, int bottom) {
    }
}
