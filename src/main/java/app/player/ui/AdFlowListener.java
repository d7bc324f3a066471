/*
 * Single-method callback run once an app-open ad is dismissed or fails to show.
 */
package app.player.ui;

public interface AdFlowListener {
    void onComplete();
}
