// Stands in for dead library internals (core's OnApplyWindowInsetsListener).
package insets;

import android.view.View;

public interface InsetsListener {
    WindowInsets2 onApplyInsets(View view, WindowInsets2 insets);
}
