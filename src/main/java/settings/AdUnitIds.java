/*
 * Holds the key names and default values for ad unit ids across several ad networks. The id
 * methods ask a shared AdManager for the value stored under a key and pass the matching constant
 * as the fallback. The AdManager is built lazily from the first Activity passed in and is reused
 * by every later lookup.
 */
package settings;

import android.app.Activity;

public class AdUnitIds {
    /**
     * Assigned only while null, so once created it is never replaced, whichever Activity later
     * calls pass in.
     */
    private static br.com.peldafen.bibliasagrada.mulher_ntlh.ads.AdManager adManager;

    /**
     * These are the names under which AdManager is queried. Only the AdMob banner and interstitial
     * keys and the Facebook banner, interstitial and medium-rectangle keys are read by methods in
     * this class.
     */
    public static final String admobInterstitialKey = "ADMOB_INTERSTITIAL";
    public static final String admobBannerKey = "ADMOB_BANNER";
    public static final String admobNativeKey = "ADMOB_NATIVE";
    public static final String admobOpenAdsKey = "ADMOB_OPEN_ADS";
    public static final String admobRewardedKey = "ADMOB_REWARDED";
    public static final String facebookInterstitialKey = "FACEBOOK_INTERSTITIAL";
    public static final String facebookBannerKey = "FACEBOOK_BANNER";
    public static final String facebookMediumRectangleKey = "FACEBOOK_MEDIUM_RECTANGLE";
    public static final String facebookOpenAdsKey = "FACEBOOK_OPEN_ADS";
    public static final String facebookRewardedKey = "FACEBOOK_REWARDED";
    public static final String facebookNativeKey = "FACEBOOK_NATIVE";
    public static final String pangleInterstitialKey = "PANGLE_INTERSTITIAL";
    public static final String pangleBannerKey = "PANGLE_BANNER";
    public static final String pangleMrectBannerKey = "PANGLE_MRECT_BANNER";
    public static final String pangleNativeKey = "PANGLE_NATIVE";
    public static final String pangleOpenAdsKey = "PANGLE_OPEN_ADS";
    public static final String pangleRewardedKey = "PANGLE_REWARDED";
    public static final String ironsourceInterstitialKey = "IRONSOURCE_INTERSTITIAL";
    public static final String ironsourceBannerKey = "IRONSOURCE_BANNER";
    public static final String ironsourceMrectBannerKey = "IRONSOURCE_MRECT_BANNER";
    public static final String ironsourceNativeKey = "IRONSOURCE_NATIVE";
    public static final String ironsourceOpenAdsKey = "IRONSOURCE_OPEN_ADS";
    public static final String ironsourceRewardedKey = "IRONSOURCE_REWARDED";
    public static final String applovinInterstitialKey = "APPLOVIN_INTERSTITIAL";
    public static final String applovinBannerKey = "APPLOVIN_BANNER";
    public static final String applovinNativeKey = "APPLOVIN_NATIVE";
    public static final String applovinMrecKey = "APPLOVIN_MREC";
    public static final String applovinOpenAdsKey = "APPLOVIN_OPEN_ADS";
    public static final String applovinRewardedKey = "APPLOVIN_REWARDED";

    /**
     * Looks up admobBannerKey and supplies admobBannerUnitId as the fallback value.
     */
    public static final String admobBannerId(Activity activity) {
        return getAdManager(activity).getString(admobBannerKey, admobBannerUnitId);
    }

    /**
     * Because this is a static constant, its declaration after admobBannerId does not affect that
     * method.
     */
    public static final String admobBannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String admobInterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /**
     * Same lookup pattern, with admobInterstitialKey paired with admobInterstitialUnitId.
     */
    public static final String admobInterstitialId(Activity activity) {
        return getAdManager(activity).getString(admobInterstitialKey, admobInterstitialUnitId);
    }

    public static final String admobNativeUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID";

    public static final String admobRewardedUnitId = "YOUR_ADMOB_REWARDED_UNIT_ID";

    /**
     * Looks up facebookBannerKey and falls back to facebookBannerPlacementId.
     */
    public static final String facebookBannerId(Activity activity) {
        return getAdManager(activity).getString(facebookBannerKey, facebookBannerPlacementId);
    }

    public static final String facebookBannerPlacementId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    /**
     * Looks up facebookInterstitialKey and falls back to facebookInterstitialPlacementId.
     */
    public static final String facebookInterstitialId(Activity activity) {
        return getAdManager(activity).getString(facebookInterstitialKey, facebookInterstitialPlacementId);
    }

    public static final String facebookInterstitialPlacementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    /**
     * The key constant is named facebookMediumRectangleKey, while its fallback uses the shorter
     * name facebookMediumRectPlacementId.
     */
    public static final String facebookMediumRectangleId(Activity activity) {
        return getAdManager(activity).getString(facebookMediumRectangleKey, facebookMediumRectPlacementId);
    }

    public static final String facebookMediumRectPlacementId = "YOUR_FACEBOOK_MEDIUM_RECTANGLE_PLACEMENT_ID";

    public static final String adSlotIdOne = "YOUR_AD_SLOT_ID_1";

    public static final String adSlotIdTwo = "YOUR_AD_SLOT_ID_2";

    public static final String adSlotIdThree = "YOUR_AD_SLOT_ID_3";

    public static final String adSlotIdFour = "YOUR_AD_SLOT_ID_4";

    public static final String adSlotIdFive = "";

    public static final String adSlotIdSix = "";

    public static final String appKeyFirst = "YOUR_APP_KEY_1";

    public static final String appKeySecond = "YOUR_APP_KEY_2";

    public static final String appKeyThird = "YOUR_APP_KEY_3";

    public static final String appKeyFourth = "YOUR_APP_KEY_4";

    public static final String appKeyFifth = "";

    public static final String appKeySixth = "";

    public static final String spareUnitIdOne = "";

    public static final String spareUnitIdTwo = "";

    public static final String spareUnitIdThree = "";

    public static final String spareUnitIdFour = "";

    /**
     * Creates the AdManager from the given Activity on the first call only. Later calls return the
     * cached instance and ignore their activity argument.
     */
    private static final br.com.peldafen.bibliasagrada.mulher_ntlh.ads.AdManager getAdManager(Activity activity) {
        if (adManager == null) {
            adManager = new br.com.peldafen.bibliasagrada.mulher_ntlh.ads.AdManager(activity);
        }
        return adManager;
    }

}
