// Stands in for dead library internals (core's ViewCompat).
package insets;

import android.view.View;

import java.util.WeakHashMap;

public class ViewHelper {
    public static WeakHashMap viewMap = new WeakHashMap();

    public static void offsetHorizontally(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
