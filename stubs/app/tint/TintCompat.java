// Stands in for dead library internals (core's ImageViewCompat).
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class TintCompat {
    public static ColorStateList getImageTintList(ImageView view) {
        return view.getImageTintList();
    }

    public static PorterDuff.Mode getImageTintMode(ImageView view) {
        return view.getImageTintMode();
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        // Calls the platform directly, without core's API 21 drawable refresh.
        view.setImageTintList(tint);
    }

    public static void setImageTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }
}
