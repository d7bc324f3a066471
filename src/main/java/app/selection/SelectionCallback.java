/*
 * One-method callback that reports a deleted row's position to its screen.
 */
package app.selection;

/**
 * Told the position of a playlist row that was deleted.
 */
public interface SelectionCallback {
    void onSelected(int position);
}
