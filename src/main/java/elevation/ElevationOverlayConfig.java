/*
 * Reads the elevation-overlay flag, the overlay, accent and surface colors from the context's
 * theme, plus the display density, once at construction into final fields.
 */
package elevation;

import android.content.Context;

import com.galrito.smartplayer.player.R;

import theme.ThemeAttrs;

import settings.AdSettings2;

public final class ElevationOverlayConfig {

    // About 2% of the full alpha value of 255.
    public static final int BASE_SCALE = Math.round(255 * 2f / 100);

    public final int overlayColor;
    public final int overlayAccentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public final boolean overlayEnabled;

    public ElevationOverlayConfig(Context context) {
        overlayEnabled = ThemeAttrs.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        overlayColor =
                AdSettings2.getInt(context, R.attr.elevationOverlayColor, 0);
        overlayAccentColor =
                AdSettings2.getInt(context, R.attr.elevationOverlayAccentColor, 0);
        surfaceColor = AdSettings2.getInt(context, R.attr.colorSurface, 0);
        // Density is the display's pixels per dp, for example 2.0 on a 320 dpi screen.
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
