// Stands in for dead library internals (core's WindowInsetsCompat).
package insets;

public class WindowInsets2 {
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public int getBottomInset() {
        return bottomInset;
    }

    public int getLeftInset() {
        return leftInset;
    }

    public int getRightInset() {
        return rightInset;
    }
}
