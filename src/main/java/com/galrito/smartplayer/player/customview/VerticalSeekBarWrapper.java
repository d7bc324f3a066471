/*
 * A FrameLayout that sizes and places a VerticalSeekBar held as its first child. onMeasure
 * measures the child within the padded space and sizes itself from it; onSizeChanged then fixes
 * the child's layout params. In edit mode the child is turned with setRotation, using a pivot and
 * translation chosen by its rotationAngle and the layout direction. Otherwise the child gets the
 * full padded height and is centred horizontally by a left margin. Without such a child, the
 * wrapper measures as a plain FrameLayout.
 */
package com.galrito.smartplayer.player.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalSeekBarWrapper extends FrameLayout {

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildSeekBar();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // With no VerticalSeekBar child, or with an exact width, normal FrameLayout measuring
        // applies.
        if (child == null || widthMode == View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            // The child gets the parent's size minus padding, floored at 0, in the same mode: a
            // width AT_MOST 100 with 8+8 padding becomes AT_MOST 84.
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), widthMode);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - verticalPadding), heightMode);
            View seekBar = getChildSeekBar();
            int width = 0;
            int height = 0;
            boolean editMode = seekBar != null && seekBar.isInEditMode();
            if (editMode) {
                // In edit mode the specs are passed exchanged and the results read exchanged,
                // matching the setRotation applied in onSizeChanged.
                child.measure(childHeightSpec, childWidthSpec);
                width = child.getMeasuredHeight();
                height = child.getMeasuredWidth();
            } else {
                child.measure(childWidthSpec, childHeightSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
            // Padding is added back, and the parent spec caps the result: a child 40 wide plus 16
            // padding asks for 56, which fits within AT_MOST 100.
            setMeasuredDimension(View.resolveSizeAndState(width + horizontalPadding, widthMeasureSpec, 0), View.resolveSizeAndState(height + verticalPadding, heightMeasureSpec, 0));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        View seekBar = getChildSeekBar();
        boolean editMode = seekBar != null && seekBar.isInEditMode();
        if (editMode) {
            View childSeekBar = getChildSeekBar();
            if (childSeekBar != null) {
                // The child's width is set to exactly the padded height, and its height is limited
                // to the padded width.
                childSeekBar.measure(
                        View.MeasureSpec.makeMeasureSpec(
                                Math.max(0, h - (getPaddingTop() + getPaddingBottom())),
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(
                                Math.max(0, w - (getPaddingLeft() + getPaddingRight())),
                                View.MeasureSpec.AT_MOST));
            }
            VerticalSeekBar childSeekBar2 = getChildSeekBar();
            if (childSeekBar2 != null) {
                boolean isLtr = getLayoutDirection() == LAYOUT_DIRECTION_LTR;
                int rotationAngle = childSeekBar2.getRotationAngle();
                int measuredWidth = childSeekBar2.getMeasuredWidth();
                int measuredHeight = childSeekBar2.getMeasuredHeight();
                // Half of the space left across the width: w=100 with no padding and
                // measuredHeight 40 gives 30, which centres the bar.
                float offset = (Math.max(0, w - (getPaddingLeft() + getPaddingRight())) - measuredHeight)
                        * 0.5f;
                ViewGroup.LayoutParams layoutParams = childSeekBar2.getLayoutParams();
                // The width equals the padded height, so after turning, the bar spans the
                // wrapper's height.
                layoutParams.width = Math.max(0, h - (getPaddingTop() + getPaddingBottom()));
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                childSeekBar2.setLayoutParams(layoutParams);
                // The pivot is at the top-left corner for left-to-right and the top-right corner
                // otherwise.
                childSeekBar2.setPivotX(isLtr ? 0.0f : Math.max(0, h - (getPaddingTop() + getPaddingBottom())));
                childSeekBar2.setPivotY(0.0f);
                // Rotate the seek bar and shift it back into the wrapper's bounds
                if (rotationAngle == 90) {
                    childSeekBar2.setRotation(90.0f);
                    if (!isLtr) {
                        float translationY = measuredWidth;
                        float translationX = -offset;
                        childSeekBar2.setTranslationX(translationX);
                        childSeekBar2.setTranslationY(translationY);
                    } else {
                        float height = measuredHeight;
                        // Turning 90 degrees about the top-left puts the bar's thickness left of
                        // x=0; shifting by offset + measuredHeight places it from offset to offset
                        // + measuredHeight, 30 to 70 with the numbers above.
                        float translationX = offset + height;
                        childSeekBar2.setTranslationX(translationX);
                        childSeekBar2.setTranslationY(0.0f);
                    }
                } else if (rotationAngle == 270) {
                    childSeekBar2.setRotation(270.0f);
                    if (isLtr) {
                        // Turning 270 degrees about the top-left lifts the bar above y=0; moving
                        // it down by its length and right by offset puts it from offset to offset
                        // + measuredHeight.
                        float translationY = measuredWidth;
                        childSeekBar2.setTranslationX(offset);
                        childSeekBar2.setTranslationY(translationY);
                    } else {
                        float translationX = -offset - measuredHeight;
                        childSeekBar2.setTranslationX(translationX);
                        childSeekBar2.setTranslationY(0.0f);
                    }
                }
            }
            // Called after the child's params change, which already requested a new layout.
            super.onSizeChanged(w, h, oldw, oldh);
        } else {
            View childSeekBar3 = getChildSeekBar();
            if (childSeekBar3 != null) {
                int horizontalPadding = getPaddingLeft() + getPaddingRight();
                int verticalPadding = getPaddingTop() + getPaddingBottom();
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) childSeekBar3
                        .getLayoutParams();
                // Outside edit mode the child draws itself rotated, so it only needs the full
                // padded height and its natural width.
                layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = Math.max(0, h - verticalPadding);
                childSeekBar3.setLayoutParams(layoutParams2);
                // A spec of 0 is UNSPECIFIED with size 0, giving the bar's natural width for
                // centring.
                childSeekBar3.measure(0, 0);
                int measuredWidth2 = childSeekBar3.getMeasuredWidth();
                // Remeasured with the real bounds once the natural width is known.
                childSeekBar3.measure(
                        View.MeasureSpec.makeMeasureSpec(
                                Math.max(0, w - horizontalPadding),
                                View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(
                                Math.max(0, h - verticalPadding),
                                View.MeasureSpec.EXACTLY));
                // Gravity is fixed to top and left, so the margin below counts from the left edge.
                layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
                // Centring margin: padded width 100 and natural width 40 give 30; a bar wider than
                // the space gets a negative margin.
                layoutParams2.leftMargin = (Math.max(0, w - horizontalPadding) - measuredWidth2) / 2;
                childSeekBar3.setLayoutParams(layoutParams2);
            }
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Looks only at the first child; returns null when there are no children or when that child is
     * not a VerticalSeekBar.
     */
    private VerticalSeekBar getChildSeekBar() {
        View view = null;
        if (getChildCount() > 0) {
            view = getChildAt(0);
        }
        if (view instanceof VerticalSeekBar) {
            return (VerticalSeekBar) view;
        }
        return null;
    }
}
