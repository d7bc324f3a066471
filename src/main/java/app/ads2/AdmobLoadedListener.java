/*
 * Receives a loaded Google native ad for the small slot and stores it in AdSmallHelper.nativeAd.
 * It then inflates the small layout, fills it through AdSmallHelper.populateAdView and puts it
 * into the container in place of any earlier ad view. The shimmer is stopped and hidden
 * afterwards, whatever the outcome.
 */
package app.ads2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galrito.smartplayer.player.R;

public final class AdmobLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final ViewGroup container;
    public final Activity activity;
    public final ShimmerFrameLayout shimmerLayout;

    public AdmobLoadedListener(Activity activity, ViewGroup container, ShimmerFrameLayout shimmerLayout) {
        this.container = container;
        this.activity = activity;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Stored first, so that the populate call below reads this same ad through the static
        // field.
        AdSmallHelper.nativeAd = nativeAd;
        Activity mContext = activity;
        ViewGroup flAdplaceholder = container;

        try {
            if (nativeAd != null) {
                NativeAdView adView = (NativeAdView) LayoutInflater.from(mContext)
                        .inflate(R.layout.ad_unifiled_small, null);
                AdSmallHelper.populateAdView(AdSmallHelper.nativeAd, adView);
                flAdplaceholder.setVisibility(View.VISIBLE);
                flAdplaceholder.removeAllViews();
                flAdplaceholder.addView(adView);
            } else {
                flAdplaceholder.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            flAdplaceholder.setVisibility(View.GONE);
            ex.printStackTrace();
        }

        // Placed after the try/catch, so the shimmer stops even when inflating or binding throws.
        if (shimmerLayout.isShimmerStarted()) {
            shimmerLayout.stopShimmer();
        }
        shimmerLayout.setVisibility(View.GONE);
    }
}
