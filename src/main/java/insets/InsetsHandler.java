/*
 * A window insets listener that pads the view by the system bar sizes on every inset pass.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root view by the system bars (kinds 17 and 18).
 */
public final class InsetsHandler implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // This replaces any padding set in the layout.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
