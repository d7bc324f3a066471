/*
 * Stores a loaded Google native ad in AdBannerHelper.nativeAd and has AdBannerHelper draw it into
 * the container. Only then is the shimmer placeholder stopped and removed from layout.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    private final RelativeLayout container;
    private final Activity activity;
    private final ShimmerFrameLayout shimmer;

    public NativeAdLoadListener(RelativeLayout container, ShimmerFrameLayout shimmer, Activity activity) {
        this.container = container;
        this.activity = activity;
        this.shimmer = shimmer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Assigned before showNativeAd, which takes no ad argument. A later load overwrites the
        // stored ad.
        AdBannerHelper.nativeAd = nativeAd;
        AdBannerHelper.showNativeAd(container, activity);
        if (shimmer.isShimmerStarted()) {
            shimmer.stopShimmer();
        }
        shimmer.setVisibility(View.GONE);
    }
}
