/*
 * Builds an oval ripple whose color comes from the theme's colorControlHighlight attribute, using
 * transparent when the attribute can't be resolved or its color list loads as null. A white oval,
 * shrunk by the offset on each side, is the ripple's mask.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import com.galrito.smartplayer.player.R;

import app.res.ColorLists;

import app.theme.ThemeAttrs;

public abstract class RippleDrawables {

	public static Drawable createRippleDrawable(Context context, int offset) {
		return buildRippleDrawable(context, offset);
	}

	private static Drawable buildRippleDrawable(Context context, int offset) {
		GradientDrawable mask = new GradientDrawable();
		mask.setColor(Color.WHITE);
		mask.setShape(GradientDrawable.OVAL);
		// The same offset is applied on all four sides, so an offset of 4 on 48x48 bounds leaves a
		// 40x40 oval mask.
		Drawable content = new InsetDrawable(mask, offset, offset, offset, offset);
		ColorStateList bg = ColorStateList.valueOf(Color.TRANSPARENT);
		TypedValue value = ThemeAttrs.resolveAttribute(context, R.attr.colorControlHighlight);
		ColorStateList fg;
		// A resolved attribute either names a color resource (non-zero resourceId, loaded as a
		// list so per-state colors are kept) or holds an inline color in data.
		if (value != null) {
			int resourceId = value.resourceId;
			if (resourceId != 0) {
				fg = ColorLists.load(context, resourceId);
			} else {
				fg = ColorStateList.valueOf(value.data);
			}
		} else {
			fg = null;
		}
		// RippleDrawable needs a non-null color list, so the transparent list stands in.
		if (fg == null) {
			fg = bg;
		}
		// The inset shape serves as the ripple mask; there is no content layer.
		return new RippleDrawable(fg, null, content);
	}

}
