/*
 * Holds the shaped drawable and active flag shared by WrappedDrawable instances. newDrawable gives
 * each new wrapper its own copy.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.core.ShapedDrawable;

public final class WrappedDrawableState extends Drawable.ConstantState {

	public boolean active;

	public final ShapedDrawable drawable;

	@Override
	public int getChangingConfigurations() {
		// Declares no configuration-dependent values.
		return 0;
	}

	@Override
	public Drawable newDrawable() {
		return new WrappedDrawable(new WrappedDrawableState(this));
	}

	public WrappedDrawableState(ShapedDrawable d) {
		drawable = d;
		active = false;
	}

	// Copies the state with a new instance of the wrapped drawable.
	public WrappedDrawableState(WrappedDrawableState state) {
		drawable = (ShapedDrawable) state.drawable.drawableState.newDrawable();
		active = state.active;
	}

}
