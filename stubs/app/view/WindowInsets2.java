// Stands in for dead library internals (core's WindowInsetsCompat).
package app.view;

import app.graphics.Inset;

public class WindowInsets2 {
    public int systemWindowInsetBottom;

    /**
     * Gives a new Inset whatever typeMask is, while core returns the insets of those types.
     */
    public Inset getInsets(int typeMask) {
        return new Inset();
    }

    public int getSystemWindowInsetBottom() {
        return systemWindowInsetBottom;
    }
}
