/*
 * Gson model of the ads configuration: each field is filled from the JSON key named in its
 * @SerializedName, and AdManager reads the values through the getters. The fields are boxed
 * Integers and Strings, so a key missing from the JSON, or an AppConfig built with new, leaves its
 * field null. The getters then return null, and AdManager throws wherever it unboxes one to
 * compare with an int.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

public class AppConfig {
    /**
     * Static, so one count is shared by every instance and survives a replacement of
     * AdSettings2.appConfig. loadInterstitial compares it for equality with ads_per_session and
     * skips the ad when they match.
     */
    public static int interstitialsShown;

    @SerializedName("am_nativeids")
    private String admobNativeIds;
    @SerializedName("fb_nativeids")
    private String fbNativeIds;
    @SerializedName("am_bannerid")
    private String admobBannerId;
    @SerializedName("fb_bannerid")
    private String fbBannerId;
    @SerializedName("am_interstitialid")
    private String admobInterstitialId;
    @SerializedName("fb_interstitialid")
    private String fbInterstitialId;
    @SerializedName("am_rewardadid")
    private String admobRewardAdId;
    @SerializedName("am_openadid")
    private String admobOpenAdId;
    /**
     * Modulus for click gating in loadInterstitial, used only when inter_time is 0; a value of 0
     * throws ArithmeticException there.
     */
    @SerializedName("inter_click_count")
    private Integer interClickCount;
    @SerializedName("ads_per_session")
    private Integer adsPerSession;
    /**
     * A value of 0 turns on click-count gating in loadInterstitial; any other value skips that
     * gating.
     */
    @SerializedName("inter_time")
    private Integer interTime;
    @SerializedName("show_native")
    private Integer showNative;
    @SerializedName("nativeAdShow")
    private Integer nativeAdShow;
    /**
     * Only 1 lets loadInterstitial go on to load an ad.
     */
    @SerializedName("show_interstitial")
    private Integer showInterstitial;
    /**
     * Only 1 shows banners; any other value makes showBanner hide the container and the loader.
     */
    @SerializedName("show_banner")
    private Integer showBanner;
    @SerializedName("show_rewardad")
    private Integer showRewardAd;
    /**
     * Only 1 lets showAppOpenAd load an ad.
     */
    @SerializedName("show_openad")
    private Integer showOpenAd;
    /**
     * AdManager branches on "admob", "adx" and "facebook". Other values hide the banner container,
     * close interstitials at once and skip app-open ads.
     */
    @SerializedName("adstype")
    private String adsType;
    @SerializedName("qurekalinkarray")
    private String[] qurekaLinks;

    @SerializedName("privacyurl")
    private String privacyUrl;
    @SerializedName("termsurl")
    private String termsUrl;
    @SerializedName("gameiconlist")
    private String[] gameIconList;
    @SerializedName("gameurllist")
    private String[] gameUrlList;

    public final Integer getAdsPerSession() {
        return adsPerSession;
    }

    public final String getAdxBannerId() {
        return adxBannerId;
    }

    public final String getAdxInterstitialId() {
        return adxInterstitialId;
    }

    public final String getAdxNativeIds() {
        return adxNativeIds;
    }

    public final String getAdxOpenAdId() {
        return adxOpenAdId;
    }


    public final String getAdsType() {
        return adsType;
    }

    public final String getAdmobBannerId() {
        return admobBannerId;
    }

    public final String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public final String getAdmobNativeIds() {
        return admobNativeIds;
    }

    public final String getAdmobOpenAdId() {
        return admobOpenAdId;
    }

    public final String getFbBannerId() {
        return fbBannerId;
    }

    public final String getFbInterstitialId() {
        return fbInterstitialId;
    }

    public final String getFbNativeIds() {
        return fbNativeIds;
    }

    public final Integer getInterClickCount() {
        return interClickCount;
    }

    public final Integer getInterTime() {
        return interTime;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final Integer getShowBanner() {
        return showBanner;
    }

    public final Integer getShowInterstitial() {
        return showInterstitial;
    }

    public final Integer getShowNative() {
        return showNative;
    }

    public final Integer getShowOpenAd() {
        return showOpenAd;
    }

    /**
     * These fields sit after the getters; Gson binds by field, so their position makes no
     * difference.
     */
    @SerializedName("adxrewardadid")
    private String adxRewardAdId;
    @SerializedName("adxopenadid")
    private String adxOpenAdId;
    @SerializedName("adxbannerid")
    private String adxBannerId;
    @SerializedName("adxnativeids")
    private String adxNativeIds;
    @SerializedName("adxinterstitialid")
    private String adxInterstitialId;


}
