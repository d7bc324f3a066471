/*
 * Places a loaded Facebook banner into its container and swaps out the shimmer placeholder. On
 * error the container is emptied and set INVISIBLE rather than GONE, so it keeps its space in the
 * layout.
 */
package app.ads2;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FacebookBannerListener implements AdListener {
    private final ShimmerFrameLayout shimmer;
    private final RelativeLayout container;
    private final AdView adView;

    public FacebookBannerListener(RelativeLayout container, ShimmerFrameLayout shimmer, AdView adView) {
        this.container = container;
        this.shimmer = shimmer;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);
        if (shimmer.isShimmerStarted()) {
            shimmer.stopShimmer();
        }
        shimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Any exception from the view changes, such as adView already having a parent, is printed
        // and swallowed, leaving the screen as far as the steps got.
        try {
            container.setVisibility(View.VISIBLE);
            if (shimmer.isShimmerStarted()) {
                shimmer.stopShimmer();
            }
            shimmer.setVisibility(View.GONE);
            // The padding values are raw pixels, not dp.
            container.setPadding(3, 3, 3, 3);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
