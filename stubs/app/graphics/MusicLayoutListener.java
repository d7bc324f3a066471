// Stands in for dead library internals (appcompat's tintDrawable outline).
package app.graphics;

import android.graphics.drawable.Drawable;

public class MusicLayoutListener {
    public static void apply(Drawable drawable, TintInfo tint, int[] state) {
        // The state array is ignored here, unlike in appcompat's tintDrawable.
        if (tint.hasTintList && tint.tintList != null) {
            drawable.setTintList(tint.tintList);
        }
        if (tint.hasTintMode && tint.tintMode != null) {
            drawable.setTintMode(tint.tintMode);
        }
    }
}
