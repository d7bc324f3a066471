/*
 * Callback receiving a loaded list, or a signal that loading failed.
 */
package app.musicloader;

import java.util.List;

public interface ListCallback {
    public void onLoaded(List<?> list);
    public void onLoadFailed();
}
