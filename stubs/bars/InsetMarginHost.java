// Stands in for dead library internals (Material snackbar base layout insets).
package bars;

public class InsetMarginHost {
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    /**
     * Empty here; Material applies the saved insets to the layout's margins.
     */
    public void updateMargins() {
    }
}
