/*
 * Handles the result of a Facebook native ad load. On success it renders the ad with the SDK's
 * 300-high template and puts it into the container. On error it clears the container and makes it
 * INVISIBLE, and in both cases the shimmer is stopped and hidden.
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

public final class FacebookNativeAdListener2 implements NativeAdListener {
    public final NativeAd ad;
    public final Activity activity;
    public final ViewGroup container;
    public final ShimmerFrameLayout shimmerLayout;

    public FacebookNativeAdListener2(ViewGroup container, ShimmerFrameLayout shimmerLayout, Activity activity, NativeAd ad) {
        this.container = container;
        this.shimmerLayout = shimmerLayout;
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(Ad adObj) {
        try {
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
            }
            shimmerLayout.setVisibility(View.GONE);

            // Renders the ad passed to the constructor, not the adObj argument.
            View adView = NativeAdView.render(activity, ad, NativeAdView.Type.HEIGHT_300);

            container.removeAllViews();
            // setPadding takes pixels, so this is a 3-pixel border on each side.
            container.setPadding(3, 3, 3, 3);
            container.addView(adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(final Ad adObj, AdError cause) {
        try {
            container.removeAllViews();
            // INVISIBLE keeps the container's space, where the other failure paths use GONE.
            container.setVisibility(View.INVISIBLE);

            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
            }
            shimmerLayout.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Click, impression and media events need no handling here.
     */
    @Override
    public void onAdClicked(Ad adObj) {

    }


    @Override
    public void onLoggingImpression(Ad adObj) {

    }

    @Override
    public void onMediaDownloaded(Ad adObj) {

    }
}
