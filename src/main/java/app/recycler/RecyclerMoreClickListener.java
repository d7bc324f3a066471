/*
 * Callback for a row's more button, given only the row position.
 */
package app.recycler;

/**
 * A click on the more button of a row.
 */
public interface RecyclerMoreClickListener {
    void onMoreClick(int position);
}
