/*
 * Wraps a shaped drawable kept in a shared constant state and forwards bounds, shape, alpha, color
 * filter and tint to it. It draws the inner drawable only while the current view state passes
 * RippleStates.shouldDraw. The active flag lives in the state object, so wrappers sharing one
 * state also share that flag until mutate gives this wrapper its own copy.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tint.Tintable;

import app.core.ShapeModel;
import app.core.ShapeAware;

public final class WrappedDrawable extends Drawable implements ShapeAware, Tintable {

	/**
	 * Shared with any wrapper built from the same constant state; mutate replaces it with a
	 * private copy.
	 */
	public WrappedDrawableState state;

	public WrappedDrawable(WrappedDrawableState state) {
		this.state = state;
	}

	@Override
	public void onBoundsChange(@NonNull Rect bounds) {
		super.onBoundsChange(bounds);
		state.drawable.setBounds(bounds);
	}

	@Override
	public void setShapeAppearanceModel(ShapeModel shapeAppearanceModel) {
		state.drawable.setShapeAppearanceModel(shapeAppearanceModel);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// active starts false, so nothing is drawn until a state change turns it on.
		if (state.active) {
			state.drawable.draw(canvas);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		state.drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		state.drawable.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return state.drawable.getOpacity();
	}

	@Override
	public void setTintList(ColorStateList tintList) {
		state.drawable.setTintList(tintList);
	}

	@Override
	public void setTint(int tintColor) {
		state.drawable.setTint(tintColor);
	}

	@Override
	public void setTintMode(PorterDuff.Mode tintMode) {
		state.drawable.setTintMode(tintMode);
	}

	@Override
	public Drawable.ConstantState getConstantState() {
		// Handing out the live state lets newDrawable build copies from it.
		return state;
	}

	@NonNull
	@Override
	public Drawable mutate() {
		// The copy holds a fresh inner drawable, so later tint or state changes here no longer
		// reach other wrappers that still hold the old state.
		state = new WrappedDrawableState(state);
		return this;
	}

	@Override
	public boolean isStateful() {
		// Always stateful, so the framework calls onStateChange and the active flag can follow the
		// view state.
		return true;
	}

	@Override
	public boolean onStateChange(int[] state1) {
		// The result is true if the inner drawable or the active flag changed, which tells the
		// caller to redraw.
		boolean result = super.onStateChange(state1);
		if (state.drawable.setState(state1)) {
			result = true;
		}
		boolean active = RippleStates.shouldDraw(state1);
		if (state.active != active) {
			state.active = active;
			result = true;
		}
		return result;
	}

}
