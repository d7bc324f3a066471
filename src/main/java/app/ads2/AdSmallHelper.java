/*
 * Loads a small native ad into a container, using the same config and network checks as the banner
 * path. The admob path hands the result to AdmobLoadedListener, which stores it in nativeAd and
 * fills the small layout through populateAdView. The Facebook path renders through
 * FacebookNativeAdListener2. There is no adx case, and AdSettings2.appConfig and its ads type must
 * both be non-null before loadSmallAd is called.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.R;
import settings.AdSettings2;

public abstract class AdSmallHelper {
    /**
     * AdmobLoadedListener assigns this on every successful admob load, replacing the previous ad.
     */
    public static NativeAd nativeAd;

    public static void loadSmallAd(Activity activity, ViewGroup container, ShimmerFrameLayout shimmerLayout) {
        if (MyApplication.isNetworkConnected(activity)) {
            // Integer compare: a null showNative, or any value other than 1, hides both views.
            if (AdSettings2.appConfig.getShowNative() != null && AdSettings2.appConfig.getShowNative() == 1) {
                switch (AdSettings2.appConfig.getAdsType()) {
                    case "admob":
                        String admobNativeIds = AdSettings2.appConfig.getAdmobNativeIds();

                        // An empty id hides the shimmer and returns.
                        if (TextUtils.isEmpty(admobNativeIds)) {
                            shimmerLayout.setVisibility(View.GONE);
                            return;
                        }

                        AdLoader.Builder builder1 = new AdLoader.Builder(activity, admobNativeIds);
                        // On success the listener inflates the small layout into container and
                        // stops the shimmer.
                        builder1.forNativeAd(new AdmobLoadedListener(activity, container, shimmerLayout));
                        VideoOptions videoOptions1 = new VideoOptions.Builder().setStartMuted(true).build();
                        NativeAdOptions adOptions1 = new NativeAdOptions.Builder().setVideoOptions(videoOptions1).build();
                        builder1.withNativeAdOptions(adOptions1);
                        // The last argument 2 separates this small-ad path from the banner paths,
                        // which pass 0 and 1.
                        builder1.withAdListener(new BannerAdListener(container, shimmerLayout, activity, 2)).build()
                                .loadAd(new AdRequest.Builder().build());
                        break;

                    case "facebook":
                        try {
                            com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(activity, AdSettings2.appConfig.getFbNativeIds());
                            // The listener renders the ad from the Facebook template into
                            // container once it loads.
                            FacebookNativeAdListener2 adListener = new FacebookNativeAdListener2(container, shimmerLayout, activity, fbNativeAd);
                            //noinspection deprecation
                            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(adListener).build());
                        } catch (Exception e) {
                            e.printStackTrace();
                            container.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        // An unknown ads type hides only the container.
                        container.setVisibility(View.GONE);
                        break;
                }
            } else {
                container.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.GONE);
            }

        } else {
            // When offline, the container and the shimmer are hidden.
            container.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds assets exactly as AdBannerHelper.populateAdView does: null assets become INVISIBLE,
     * and store and price end up GONE. The only difference is that video ads get
     * VideoEndCallback2.
     */
    public static void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        TextView adBodyView = adView.findViewById(R.id.ad_body);
        TextView adCallToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView adAppIconView = adView.findViewById(R.id.ad_app_icon);
        TextView adPriceView = adView.findViewById(R.id.ad_price);
        RatingBar adStarsView = adView.findViewById(R.id.ad_stars);
        TextView adStoreView = adView.findViewById(R.id.ad_store);
        TextView adAdvertiserView = adView.findViewById(R.id.ad_advertiser);

        if (nativeAd.getBody() == null) {
            adBodyView.setVisibility(View.INVISIBLE);
        } else {
            adBodyView.setVisibility(View.VISIBLE);
            adBodyView.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adCallToActionView.setVisibility(View.INVISIBLE);
        } else {
            adCallToActionView.setVisibility(View.VISIBLE);
            adCallToActionView.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(adCallToActionView);
        }

        if (nativeAd.getIcon() == null) {
            adAppIconView.setVisibility(View.INVISIBLE);
        } else {
            adAppIconView.setVisibility(View.VISIBLE);
            adAppIconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getPrice() == null) {
            adPriceView.setVisibility(View.INVISIBLE);
        } else {
            adPriceView.setVisibility(View.VISIBLE);
            adPriceView.setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adStoreView.setVisibility(View.INVISIBLE);
        } else {
            adStoreView.setVisibility(View.VISIBLE);
            adStoreView.setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adStarsView.setVisibility(View.INVISIBLE);
        } else {
            adStarsView.setVisibility(View.VISIBLE);
            adStarsView.setRating(nativeAd.getStarRating().floatValue());
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiserView.setVisibility(View.INVISIBLE);
        } else {
            adAdvertiserView.setVisibility(View.VISIBLE);
            adAdvertiserView.setText(nativeAd.getAdvertiser());
        }
        // Store and price are always hidden in this layout
        adStoreView.setVisibility(View.GONE);
        adPriceView.setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {
            // Registered only when the media has video content.
            vc.setVideoLifecycleCallbacks(new VideoEndCallback2());
        }

    }
}
