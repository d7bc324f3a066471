/*
 * A SeekBar shown vertically. onMeasure and onSizeChanged hand the base class swapped sizes, and
 * onDraw turns the canvas so the horizontal track is painted upright. Touches become progress from
 * the y coordinate, and the stored listener is told by hand. The rotationAngle attribute, 90 or
 * 270, is only read and exposed here, for the wrapper's layout.
 */
package com.galrito.smartplayer.player.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.galrito.smartplayer.player.R;

public class VerticalSeekBar extends android.widget.SeekBar {

    /**
     * Only 90 or 270 from seekBarRotation replace this default; any other value, including 0 when
     * the attribute is missing, keeps 90.
     */
    public int rotationAngle = 90;
    /**
     * Kept as a copy because onTouchEvent calls the listener directly.
     */
    public OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.seekBarRotation}, 0, 0);
            int rotation = typedArray.getInteger(0, 0);
            if (rotation == 90 || rotation == 270) rotationAngle = rotation;
            typedArray.recycle();
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-applies the current size so the base SeekBar recomputes the thumb position for the
        // swapped dimensions; this is skipped in the layout editor.
        if (!isInEditMode()) onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
        this.listener = listener;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    // Draws the bar turned by -90 degrees so that it runs vertically
    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-90.0f);
        // After the rotation the content would lie above the view; shifting by -height along the
        // rotated x axis brings it back, with track start at the bottom edge.
        canvas.translate(-getHeight(), 0.0f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // When enabled, left and right arrow keys are reported as unhandled and do not move the
        // bar; when disabled, the base class decides.
        return isEnabled() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ? false : super.onKeyDown(keyCode, keyEvent);
    }

    // Width and height are swapped because the bar is drawn rotated
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class gets height as width, matching onMeasure, so its track runs along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled bar does not consume the touch.
        if (!isEnabled()) return false;
        int action = motionEvent.getAction();
        // The top edge maps to max and the bottom to 0. With max 100 and height 200, a touch at
        // y=50 gives 100 - 25 = 75.
        // setProgress reports the change as not from the user, so the listener hears the touch itself.
        if (action == MotionEvent.ACTION_DOWN && listener != null) listener.onStartTrackingTouch(this);
        // Other actions, such as cancel, change nothing but are still consumed.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            // A touch outside the view, for example y=-20, gives more than max; setProgress clamps
            // it into 0..max.
            setProgress(getMax() - (int) ((float) getMax() * motionEvent.getY() / (float) getHeight()));
            // getProgress is read after clamping, so the listener sees the stored value.
            if (listener != null) listener.onProgressChanged(this, getProgress(), true);
        }
        return true;
    }

    @Override
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
    }
}
