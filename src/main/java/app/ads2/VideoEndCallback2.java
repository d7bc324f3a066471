/*
 * Video callback that only passes the end-of-video event to its superclass.
 */
package app.ads2;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback2 extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
