/*
 * Loads a native ad into a placeholder layout and fills a Google NativeAdView from a loaded ad.
 * The ad network is picked from the shared AdSettings2.appConfig and the network state.
 * loadBannerAd only starts an asynchronous load; listener objects built with the same placeholder,
 * shimmer and activity handle the result later. showNativeAd renders the ad held in the static
 * nativeAd field with the regular layout, and both it and the listeners can use populateAdView to
 * bind the assets. Every member is static, so the class is used without instances.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import app.ads.AppConfig;
import settings.AdSettings2;

public abstract class AdBannerHelper {
    /**
     * A single slot for the whole process: showNativeAd renders whatever ad is here at call time,
     * and each new assignment replaces the previous ad.
     */
    public static NativeAd nativeAd;

    /**
     * Checks run in a fixed order: null config, then network, then null showBanner or ads type,
     * then showNative, then the network switch. A null config is replaced by an empty AppConfig
     * and logged, with no load and no change to the views, so only a later call goes further.
     * Example: showNative 1, ads type "adx" and an empty adx id hide the shimmer and leave the
     * placeholder as it was.
     */
    public static void loadBannerAd(RelativeLayout flAdplaceholder, ShimmerFrameLayout mShimmerViewContainer, Activity mContext) {
        if (AdSettings2.appConfig == null) {
            AdSettings2.appConfig = new AppConfig();
            Log.e("showBanner", "appData is null");

        } else if (MyApplication.isNetworkConnected(mContext)) {
            // The ads type is null-checked here because a switch on a null String throws
            // NullPointerException. showBanner is only tested for null; its value is not read.
            if (AdSettings2.appConfig.getShowBanner() == null || AdSettings2.appConfig.getAdsType() == null) {
                Log.e("showBanner", "showBanner or adstype is null");

            } else if (AdSettings2.appConfig.getShowNative() != null && AdSettings2.appConfig.getShowNative() == 1) {

                // Reached only when native ads are enabled with the value 1. Any other value, or
                // none, hides both the placeholder and the shimmer.
                switch (AdSettings2.appConfig.getAdsType()) {
                    case "admob":
                        String admobNativeIds = AdSettings2.appConfig.getAdmobNativeIds();

                        // An empty id hides the shimmer and returns.
                        if (TextUtils.isEmpty(admobNativeIds)) {
                            mShimmerViewContainer.setVisibility(View.GONE);
                            return;
                        }

                        // The configured id string is the ad unit id. forNativeAd receives a
                        // successful load, and withAdListener receives the load events.
                        AdLoader.Builder builder1 = new AdLoader.Builder(mContext, admobNativeIds);
                        builder1.forNativeAd(new NativeAdLoadListener(flAdplaceholder, mShimmerViewContainer, mContext));
                        // Video assets start muted. These options apply to this request only.
                        VideoOptions videoOptions1 = new VideoOptions.Builder().setStartMuted(true).build();
                        NativeAdOptions adOptions1 = new NativeAdOptions.Builder().setVideoOptions(videoOptions1).build();
                        builder1.withNativeAdOptions(adOptions1);
                        // loadAd returns at once and the views change later in the listeners. The
                        // last argument is 0 here, 1 on the adx path and 2 in AdSmallHelper.
                        builder1.withAdListener(new BannerAdListener(flAdplaceholder, mShimmerViewContainer, mContext, 0)).build()
                                .loadAd(new AdRequest.Builder().build());
                        break;

                    case "facebook":
                        try {
                            // Any exception from creating or starting the Facebook load is logged,
                            // and both views are hidden.
                            com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(mContext, AdSettings2.appConfig.getFbNativeIds());
                            // The listener keeps fbNativeAd so that it has the ad object when the
                            // load completes.
                            FacebookNativeAdListener adListener = new FacebookNativeAdListener(flAdplaceholder, mShimmerViewContainer, mContext, fbNativeAd);
                            //noinspection deprecation
                            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(adListener).build());
                        } catch (Exception e) {
                            e.printStackTrace();
                            flAdplaceholder.setVisibility(View.GONE);
                            mShimmerViewContainer.setVisibility(View.GONE);
                        }
                        break;

                    case "adx":
                        String adxNativeIds = AdSettings2.appConfig.getAdxNativeIds();

                        if (TextUtils.isEmpty(adxNativeIds)) {
                            mShimmerViewContainer.setVisibility(View.GONE);
                            return;
                        }

                        AdLoader.Builder adxBuilder = new AdLoader.Builder(mContext, adxNativeIds);
                        // Uses GoogleNativeAdLoadListener, where the admob case uses
                        // NativeAdLoadListener.
                        adxBuilder.forNativeAd(new GoogleNativeAdLoadListener(flAdplaceholder, mShimmerViewContainer, mContext));
                        // These variables are declared in the admob case and are in scope because
                        // the cases share one switch block. Jumping straight to this case skips
                        // their initialisers, so they must be assigned again here.
                        videoOptions1 = new VideoOptions.Builder().setStartMuted(true).build();
                        adOptions1 = new NativeAdOptions.Builder().setVideoOptions(videoOptions1).build();
                        adxBuilder.withNativeAdOptions(adOptions1);
                        adxBuilder.withAdListener(new BannerAdListener(flAdplaceholder, mShimmerViewContainer, mContext, 1)).build()
                                .loadAd(new AdRequest.Builder().build());
                        break;

                    default:
                        // An unrecognised ads type hides only the placeholder; the shimmer's
                        // visibility is not changed here.
                        flAdplaceholder.setVisibility(View.GONE);
                        break;
                }
            } else {
                flAdplaceholder.setVisibility(View.GONE);
                mShimmerViewContainer.setVisibility(View.GONE);
            }

        } else {
            // When offline, the placeholder and the shimmer are hidden.
            flAdplaceholder.setVisibility(View.GONE);
            mShimmerViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The lint suppression covers inflating with a null parent.
     */
    @SuppressLint("InflaterParams")
    public static void showNativeAd(RelativeLayout flAdplaceholder, Activity mContext) {
        if (flAdplaceholder != null) {
            try {
                if (nativeAd != null) {
                    // The layout root must be a NativeAdView. A failed cast, like any other
                    // exception in this block, ends in the catch, which hides the placeholder.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(mContext)
                            .inflate(R.layout.ad_unifiled_regular, null);
                    populateAdView(nativeAd, adView);
                    flAdplaceholder.setVisibility(View.VISIBLE);
                    // Clearing first makes repeated calls replace the old ad view instead of
                    // stacking a second one.
                    flAdplaceholder.removeAllViews();
                    flAdplaceholder.addView(adView);
                } else {
                    flAdplaceholder.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                flAdplaceholder.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        } else {
            Log.e("NativeAd", "fl_adplaceholder is null");
        }
    }

    /**
     * The headline is set without a null check. Each other asset is set when present and otherwise
     * made INVISIBLE, which keeps its space in the layout. Only a non-null call to action is
     * registered as the click view.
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
            // The icon is copied as its Drawable.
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
            // The SDK gives the rating as a Double, and RatingBar takes a float.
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

        // This runs after the media, headline and call-to-action views are registered, the order
        // the Google Mobile Ads SDK expects when it links the ad to its asset views.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Lifecycle callbacks are attached only when the ad carries video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoEndCallback());
        }

    }
}
