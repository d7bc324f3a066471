// Stands in for dead library internals (Material SwipeDismissBehavior (the private fields the dead code reads)).
package widgets;

import android.view.View;

public class SwipeDismissBehavior {
    public int swipeDirection;
    public SwipeDismissListener listener;

    public boolean canSwipeDismissView(View child) {
        return true;
    }
}
