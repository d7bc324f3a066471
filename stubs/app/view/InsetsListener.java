// Stands in for dead library internals (core's OnApplyWindowInsetsListener).
package app.view;

import android.view.View;

public interface InsetsListener {
    WindowInsets2 applyWindowInsets(View view, WindowInsets2 insets);
}
