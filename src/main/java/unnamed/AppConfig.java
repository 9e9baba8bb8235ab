package unnamed;

/**
 * Ad settings. The splash overwrites the ad ids and adScreenActive from the ad configuration that
 * it fetches from baseUrl; the rest are fixed here.
 */
public class AppConfig {

    public static String baseUrl = "http://api.example/ads/";

    /**
     * All fields are public, static and not final, so any code can change them at run time. A
     * value set here holds only until something overwrites it.
     */
    public static boolean adsEnabled = true;
    public static boolean showAds = true;
    /** "YES" opens Ads_FirstActivity after the splash. */
    public static String adScreenActive = "NO";
    /** "YES" makes Back on the main screen open Ads_FirstActivity. */
    public static String adMode = "YES";

    // Facebook
    public static String nativeAdId1 = "";
    public static String nativeAdId2 = "";
    public static String interstitialAdId1 = "";
    public static String interstitialAdId2 = "";
    public static String bannerAdId = "";
    public static String facebookAdId = "";
    public static String bannerPlacementId = "";
    public static String interstitialPlacementId = "";

    // Google
    public static String rewardAdId = "";
    public static String googleNativeAdId1 = "";
    public static String googleNativeAdId2 = "";
    public static String googleInterstitialAdId1 = "";
    public static String googleInterstitialAdId2 = "";
    public static String googleBannerAdId = "";
    public static String googleAdId = "";
    public static String bannerAdUnitId = "";
    public static String interstitialAdUnitId = "";
}
