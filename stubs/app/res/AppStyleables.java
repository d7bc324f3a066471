// Stands in for dead library internals (appcompat's AppCompatImageView styleable).
package app.res;

import com.galrito.smartplayer.player.R;

public class AppStyleables {
    public static final int[] ATTRS = {android.R.attr.src, R.attr.srcCompat, R.attr.tint, R.attr.tintMode};
}
