/*
 * Video lifecycle callback that only forwards the end-of-video event to the base class, adding no
 * behavior.
 */
package app.ads2;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
