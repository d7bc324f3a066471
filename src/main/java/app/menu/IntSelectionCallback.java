/*
 * A one-method interface, so a lambda can serve as a menu row handler.
 */
package app.menu;

/**
 * Receives the index of the row picked in a menu sheet.
 */
public interface IntSelectionCallback {
    void onSelected(int index);
}
