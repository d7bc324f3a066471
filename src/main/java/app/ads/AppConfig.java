package app.ads;

/**
 * Built by parsing config JSON, or by new AppConfig() in AdManager, where every field stays null.
 * Getters return fields as stored, with no defaults.
 */
public class AppConfig {
    /**
     * Not final; as a static int it starts at 0. loadInterstitial skips ads when ads_per_session
     * equals it.
     */
    public static int DISABLED_ID;

    @cb.b_2("am_nativeids")
    private String admobNativeIds;
    @cb.b_2("fb_nativeids")
    private String fbNativeIds;
    @cb.b_2("am_bannerid")
    private String admobBannerId;
    @cb.b_2("fb_bannerid")
    private String fbBannerId;
    @cb.b_2("am_interstitialid")
    private String admobInterstitialId;
    @cb.b_2("fb_interstitialid")
    private String fbInterstitialId;
    @cb.b_2("am_rewardadid")
    private String admobRewardAdId;
    @cb.b_2("am_openadid")
    private String admobOpenAdId;
    /**
     * Boxed, so these can be null; callers comparing them with int values unbox and throw
     * NullPointerException on null.
     */
    @cb.b_2("inter_click_count")
    private Integer interClickCount;
    @cb.b_2("ads_per_session")
    private Integer adsPerSession;
    @cb.b_2("inter_time")
    private Integer interTime;
    @cb.b_2("show_native")
    private Integer showNative;
    @cb.b_2("nativeAdShow")
    private Integer nativeAdShow;
    @cb.b_2("show_interstitial")
    private Integer showInterstitial;
    @cb.b_2("show_banner")
    private Integer showBanner;
    @cb.b_2("show_rewardad")
    private Integer showRewardAd;
    @cb.b_2("show_openad")
    private Integer showOpenAd;
    /**
     * AdManager switches on "admob", "adx" or "facebook"; any other value takes the default
     * branches.
     */
    @cb.b_2("adstype")
    private String adsType;
    @cb.b_2("qurekalinkarray")
    private String[] qurekaLinks;

    @cb.b_2("privacyurl")
    private String privacyUrl;
    @cb.b_2("termsurl")
    private String termsUrl;
    @cb.b_2("gameiconlist")
    private String[] gameIconList;
    @cb.b_2("gameurllist")
    private String[] gameUrlList;

    public final Integer getAdsPerSession() {
        return adsPerSession;
    }

    /**
     * The adx fields these getters read are declared at the end of the class.
     */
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

    @cb.b_2("adxrewardadid")
    private String adxRewardAdId;
    @cb.b_2("adxopenadid")
    private String adxOpenAdId;
    @cb.b_2("adxbannerid")
    private String adxBannerId;
    @cb.b_2("adxnativeids")
    private String adxNativeIds;
    @cb.b_2("adxinterstitialid")
    private String adxInterstitialId;


}
