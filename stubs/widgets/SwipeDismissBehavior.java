// Stands in for dead library internals (Material SwipeDismissBehavior (the private fields the dead code reads)).
package widgets;

import android.view.View;

public class SwipeDismissBehavior {
    public int e;
    public SwipeDismissListener b;

    public boolean v(View child) {
        return true;
    }
}
