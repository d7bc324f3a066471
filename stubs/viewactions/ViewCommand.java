// Stands in for dead library internals (core's AccessibilityViewCommand).
package viewactions;

import android.view.View;

public interface ViewCommand {
    boolean onSwipeDismiss(View child);
}
