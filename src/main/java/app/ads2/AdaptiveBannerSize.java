/*
 * Works out an anchored adaptive banner size for the current orientation from a width in
 * density-independent pixels. On API 30 and newer the width comes from the banner container, or
 * from the current window bounds while the container still reports zero. On older releases it is
 * the full display width.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

public abstract class AdaptiveBannerSize {

    public static AdSize getAdaptiveBannerSize(ViewGroup bannerContainer, Activity activity) {
        int adWidth;
        AdSize adSize = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = activity.getWindowManager();
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();

            float density = activity.getResources().getDisplayMetrics().density;

            // Fall back to the window width while the container has not been laid out yet
            float widthPixels = bannerContainer.getWidth();
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }

            // Converts pixels to dp and truncates the result, so 1080 px at density 2.75 gives
            // 392.7 and becomes 392.
            adWidth = (int) (widthPixels / density);

        } else {
            // Before API 30 the container width is not consulted, so a narrow container still gets
            // a size based on the whole display width.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

        return adSize;
    }

}
