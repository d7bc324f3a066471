/*
 * Callback AdManager runs when an ad closes, fails to load or is skipped.
 */
package app.ads;

public interface AdClosedListener {
    public void onAdClosed();
}
