/*
 * Keeps a banner's placeholder in step with its load: the loading shimmer is removed on both
 * outcomes, and on failure the container is collapsed too so no empty slot is left.
 */
package adhelpers;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner listener of AdManager.showBanner (variant 0 AdMob, 1 adx): the shimmer stops either way,
 * and a failed banner hides its container.
 */
public final class BannerAdListener extends AdListener {
    public final RelativeLayout container;
    public final ShimmerFrameLayout shimmer;
    public final int variant;

    public BannerAdListener(RelativeLayout container, ShimmerFrameLayout shimmer, int variant) {
        this.container = container;
        this.shimmer = shimmer;
        this.variant = variant;
    }

    private void hideShimmer() {
        // Stops the animation only when it is running, then hides the view whether or not it ran.
        if (shimmer.isShimmerStarted()) {
            shimmer.stopShimmer();
        }
        shimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        hideShimmer();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        hideShimmer();
        container.setVisibility(View.GONE);
    }
}
