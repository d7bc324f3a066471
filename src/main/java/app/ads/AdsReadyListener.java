/*
 * Callback fired once ad configuration loading finishes or fails.
 */
package app.ads;

public interface AdsReadyListener {
    public void onReady();
}
