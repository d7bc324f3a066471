/*
 * Pinch-zoom handler for the video player. Each scale step multiplies the activity's shared
 * scaleFactor, clamps it and applies it to both axes of the video surface. A zoom indicator shows
 * during the gesture and is hidden when it ends.
 */
package app.handlers;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

public final class VideoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final VideoPlayerActivity activity;

    public VideoScaleListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float zoom = this.activity.scaleFactor * scaleGestureDetector.getScaleFactor();
        VideoPlayerActivity videoPlayerActivity = this.activity;
        videoPlayerActivity.scaleFactor = zoom;
        // Clamped to 0.5..6.0; for example, a factor of 5.0 with a pinch step of 1.5 gives 7.5,
        // which is stored as 6.0.
        videoPlayerActivity.scaleFactor = Math.max(0.5f, Math.min(videoPlayerActivity.scaleFactor, 6.0f));
        videoPlayerActivity.zoomLayout.setVisibility(View.VISIBLE);
        videoPlayerActivity.playerView.getVideoSurfaceView().setScaleX(videoPlayerActivity.scaleFactor);
        videoPlayerActivity.playerView.getVideoSurfaceView().setScaleY(videoPlayerActivity.scaleFactor);
        // Returning true marks the step as consumed, so the detector's next factor is relative to
        // this event.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // 8 is View.GONE.
        videoPlayerActivity.zoomLayout.setVisibility(8);
        super.onScaleEnd(scaleGestureDetector);
    }
}
