/*
 * A FrameLayout whose interception of touches is switched by one flag.
 */
package app.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the player's controls. While not interactive (the screen is locked) it keeps every
 * touch from its buttons, so the touches reach the player view's gesture listener only.
 */
public final class PlaybackControllerFrame extends FrameLayout {
    public boolean interactive = true;

    public PlaybackControllerFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When interactive is false this returns true, so the frame takes every gesture before its
        // children see it. Otherwise, FrameLayout's own decision applies.
        return !this.interactive || super.onInterceptTouchEvent(event);
    }
}
