/*
 * Holds one static int counter shared across the process.
 */
package dialogs;

/**
 * Owner of the main screen's dialogs; its counter is read but never changed.
 */
public final class DialogOwner {
    public static int counter;
}
