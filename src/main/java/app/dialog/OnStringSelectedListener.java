/*
 * Receives a single chosen string item.
 */
package app.dialog;

public interface OnStringSelectedListener {

    void onStringSelected(String item);
}
