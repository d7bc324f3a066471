/*
 * Callback that PlaylistVideosDialog invokes each time its dialog is dismissed.
 */
package app.ui.videos;

public interface DismissListener {
    void onDismiss();
}
