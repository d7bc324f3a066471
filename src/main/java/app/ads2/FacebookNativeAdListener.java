/*
 * Renders a loaded Facebook native ad into its container as a HEIGHT_300 template view and hides
 * the shimmer placeholder. On error the container is emptied and made invisible. The nativeAd
 * given at construction is the one rendered, not the Ad passed to onAdLoaded, so the listener must
 * be built for the same ad it is attached to.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FacebookNativeAdListener implements NativeAdListener {
    private final ShimmerFrameLayout shimmer;
    private final ViewGroup container;
    private final Activity activity;
    private final NativeAd nativeAd;

    public FacebookNativeAdListener(ViewGroup container, ShimmerFrameLayout shimmer, Activity activity, NativeAd nativeAd) {
        this.container = container;
        this.shimmer = shimmer;
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Exceptions are printed and swallowed, so a failure partway leaves the views in whatever
        // state the earlier steps set.
        try {
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
            if (shimmer.isShimmerStarted()) {
                shimmer.stopShimmer();
            }
            shimmer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            if (shimmer.isShimmerStarted()) {
                shimmer.stopShimmer();
            }
            shimmer.setVisibility(View.GONE);
            // Rendering comes before the container is cleared, so if render throws, the old
            // contents stay while the shimmer is already hidden.
            View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
            container.removeAllViews();
            // Padding is in raw pixels, not dp.
            container.setPadding(3, 3, 3, 3);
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

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
