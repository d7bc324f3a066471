/*
 * Turns gestures on the video surface into changes on the VideoPlayerActivity reached through the
 * VideoTouchListener host. A double tap toggles an overlay view. A confirmed single tap toggles
 * the player controller and also closes the overlay. Flings and scrolls are sorted by their
 * dominant axis against a 100 pixel threshold.
 */
package app.player.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import app.handlers.VideoTouchListener;


public final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoTouchListener host;

    public VideoGestureListener(VideoTouchListener videoTouchListener) {
        this.host = videoTouchListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        VideoPlayerActivity activity = this.host.activity;
        if (activity.overlayShown) {
            // Hiding the overlay first calls the activity's onResume directly, while showing it
            // first makes the playback controller non-interactive.
            activity.onResume();
            activity.overlayView.setVisibility(View.GONE);
            activity.overlayShown = false;
        } else {
            activity.playbackController.setInteractive(false);
            activity.overlayView.setVisibility(View.VISIBLE);
            activity.overlayShown = true;
        }
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true on down lets the detector go on to report taps, scrolls and flings for
        // this gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        try {
            // Displacement from the start to the end of the gesture; the axis with the larger
            // magnitude decides the direction, and a tie counts as vertical.
            float y = motionEvent2.getY() - motionEvent.getY();
            float x = motionEvent2.getX() - motionEvent.getX();
            if (Math.abs(x) <= Math.abs(y)) {
                // A vertical fling must travel more than 100 pixels and move faster than 100
                // pixels per second, so 150 px at 80 px/s stops at the velocity check.
                if (Math.abs(y) <= 100.0f) {
                    return true;
                }
                if (Math.abs(f2) <= 100.0f) {
                    return true;
                }
                this.host.getClass();
                return true;
            } else if (Math.abs(x) <= 100.0f) {
                return true;
            } else {
                if (Math.abs(f) <= 100.0f) {
                    return true;
                }
                this.host.getClass();
                return true;
            }
        } catch (Exception e) {
            // Any exception reports the fling as not handled.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        boolean z;
        VideoPlayerActivity activity = this.host.activity;
        // When the flag is set, the tap shows the controller and clears the flag; otherwise it
        // hides the controller, if the view exists, and sets the flag.
        if (activity.controllerShown) {
            PlayerView playerView = activity.playerView;
            playerView.showController();
            z = false;
        } else {
            PlayerView controls = activity.playerView;
            if (controls != null) {
                controls.hideController();
            }
            z = true;
        }
        activity.controllerShown = z;
        // Any confirmed single tap also closes an overlay that is showing.
        if (activity.overlayView.getVisibility() == View.VISIBLE) {
            activity.overlayView.setVisibility(View.GONE);
        }
        return super.onSingleTapConfirmed(motionEvent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        this.host.getClass();
        // Returning false leaves tap handling to onSingleTapConfirmed, which fires only once a
        // double tap is ruled out.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float y = motionEvent2.getY() - motionEvent.getY();
        float x = motionEvent2.getX() - motionEvent.getX();
        // Uses the same dominant-axis rule as onFling with a 100 pixel distance threshold but no
        // velocity check; every path returns false, so the scroll is never consumed.
        if (Math.abs(x) <= Math.abs(y)) {
            if (Math.abs(y) <= 100.0f) {
                return false;
            }
            this.host.getClass();
            return false;
        } else if (Math.abs(x) <= 100.0f) {
            return false;
        } else {
            this.host.getClass();
            return false;
        }
    }
}
