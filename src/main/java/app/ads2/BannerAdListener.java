/*
 * Reacts to events of a Google ad shown in a container that has a shimmer placeholder. A click
 * clears the container and loads a fresh ad into it, with the loader picked by variant. A load
 * failure stops and hides the shimmer but leaves the container untouched.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    private final ViewGroup container;
    private final ShimmerFrameLayout shimmer;
    private final Activity activity;
    /**
     * Variants 0 and 1 treat the container as a RelativeLayout and reload a banner; any other
     * value reloads a small ad into the plain ViewGroup.
     */
    private final int variant;

    public BannerAdListener(ViewGroup container, ShimmerFrameLayout shimmer, Activity activity, int variant) {
        this.variant = variant;
        this.container = container;
        this.shimmer = shimmer;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        switch (variant) {
            case 0: {
                // Throws ClassCastException if a variant 0 or 1 listener was built with a
                // container that is not a RelativeLayout.
                RelativeLayout relativeLayout = (RelativeLayout) container;
                relativeLayout.removeAllViews();
                AdBannerHelper.loadBannerAd(relativeLayout, shimmer, activity);
                break;
            }
            case 1: {
                RelativeLayout relativeLayout = (RelativeLayout) container;
                relativeLayout.removeAllViews();
                AdBannerHelper.loadBannerAd(relativeLayout, shimmer, activity);
                break;
            }
            default: {
                // The clicked ad is removed before the new request, so the container holds only
                // what the loader adds next.
                container.removeAllViews();
                AdSmallHelper.loadSmallAd(activity, container, shimmer);
                break;
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // All three branches do the same thing: the shimmer is stopped only if it is running, then
        // taken out of layout.
        switch (variant) {
            case 0: {
                if (shimmer.isShimmerStarted()) {
                    shimmer.stopShimmer();
                }
                shimmer.setVisibility(View.GONE);
                break;
            }
            case 1: {
                if (shimmer.isShimmerStarted()) {
                    shimmer.stopShimmer();
                }
                shimmer.setVisibility(View.GONE);
                break;
            }
            default: {
                if (shimmer.isShimmerStarted()) {
                    shimmer.stopShimmer();
                }
                shimmer.setVisibility(View.GONE);
                break;
            }
        }
    }

}
