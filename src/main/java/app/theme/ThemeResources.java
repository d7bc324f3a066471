/*
 * Style resource table with a single entry; STYLES, styles and THEMES all refer to the same array
 * object.
 */
package app.theme;

import com.galrito.smartplayer.player.R;

/**
 * The full-screen dialog styles, indexed by the default prefs' "THEMES".
 */
public final class ThemeResources {
    public static final int[] STYLES = {R.style.FullScreenDialog};
    public static final int[] styles = STYLES;
    public static final int[] THEMES = STYLES;
}
