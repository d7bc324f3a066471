/*
 * Notified with the new sort key and whether the order is ascending.
 */
package app.dialog;

public interface SortChangeListener {

    void onSortChanged(int sortBy, boolean sortOrder);
}
