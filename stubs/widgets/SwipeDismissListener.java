// Stands in for dead library internals (Material SwipeDismissBehavior.OnDismissListener).
package widgets;

import android.view.View;

public interface SwipeDismissListener {
    void onViewDismissed(View view);
}
