/*
 * Static helpers that sit between the AppLovin MAX mediation SDK and the rest of the ad layer.
 * They sort a MaxError into an AdError2 category and copy ad, error and revenue details from MaxAd
 * and MaxError into string-keyed Bundles. They attach a stored UID2 token as an extra parameter on
 * each MAX ad format, and supply a fixed set of activity class names. The bundle builders stack:
 * buildFailureBundle and buildRevenueBundle both start from buildAdBundle and add their own keys.
 * Empty or null strings go through emptyToVoid and are written as "void", so string values in
 * these bundles are not left empty.
 */
package ads.init;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import adsdk.util.AdError2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.HashSet;
import java.util.Map;

import prefs.PrefsHelper;

public class MaxAdUtils {

    /**
     * Splits errors into two categories so callers can tell an empty auction from a failure. Codes
     * 204 and -5001 become NO_FILL, with only the code in the message, e.g. 204 gives
     * "errorCode=204". Any other code becomes NETWORK_ERROR carrying the toErrorBundle extras. A
     * null error also maps to NETWORK_ERROR, with the message "unknown".
     */
    public static AdError2 errorResult(MaxError maxError) {
        if (maxError == null) return AdError2.NETWORK_ERROR.withMessage("unknown");
        int code = maxError.getCode();
        // 204: no fill, -5001: ad load failed
        if (code == 204
                || code == -5001
        ) {
            return AdError2.NO_FILL.withMessage("errorCode=" + code);
        }

        return AdError2.NETWORK_ERROR.withExtras(toErrorBundle(maxError));
    }

    /**
     * Unlike errorResult, puts every error, null included, under MEDIATION_ERROR and keeps the SDK
     * message. For example, code -5001 with message "x" gives "errorCode=-5001 , msg :x".
     */
    public static AdError2 describeError(MaxError maxError) {
        if (maxError == null) return AdError2.MEDIATION_ERROR.withMessage("unknown");

        return AdError2.MEDIATION_ERROR.withMessage("errorCode=" + maxError.getCode() + " , msg :" + maxError.getMessage());
    }

    /**
     * Builds a new HashSet on each call, so a caller may add or remove entries without affecting
     * later results. Matching against it is by exact fully qualified class name string, so an
     * activity that a listed SDK renames or moves will not match. Entries are grouped by the SDK
     * that declares them, and a name added twice simply collapses into one entry.
     */
    @NonNull
    public static HashSet<String> getAdActivityClasses() {
        HashSet<String> adActivities = new HashSet<>();
// Particlemedia
        adActivities.add("com.almevia.android.ads.browser.BrowserActivity");
        adActivities.add("com.almevia.android.ads.AdActivity");

// FiveCorp
        adActivities.add("com.five_corp.ad.AdActivity");

// Moloco
        adActivities.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity");
        adActivities.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity");
        adActivities.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity");

// PubMatic
        adActivities.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        adActivities.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        adActivities.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");

// Yandex
        adActivities.add("com.yandex.mobile.ads.common.AdActivity");
        adActivities.add("com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity");

// Chartboost
        adActivities.add("com.chartboost.sdk.view.CBImpressionActivity");
        adActivities.add("com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity");

// InMobi
        adActivities.add("com.inmobi.ads.rendering.InMobiAdActivity");

// Mytarget
        adActivities.add("com.my.target.common.MyTargetActivity");

// BidMachine
        adActivities.add("io.bidmachine.nativead.view.VideoPlayerActivity");
        adActivities.add("io.bidmachine.rendering.ad.fullscreen.FullScreenActivity");
        adActivities.add("io.bidmachine.iab.mraid.MraidActivity");
        adActivities.add("io.bidmachine.iab.vast.activity.VastActivity");

// Prebid Mobile
        adActivities.add("org.prebid.mobile.rendering.views.browser.AdBrowserActivity");

// TorneRel
        adActivities.add("com.tornerel.tax.ui.TaxWebViewActivity");
        adActivities.add("com.tornerel.tax.ui.TaxVideoActivity");
        adActivities.add("com.tornerel.tax.ui.AppOpenAdActivity");
        adActivities.add("com.tornerel.tax.ui.AppOpenNativeAdActivity");
        adActivities.add("com.tornerel.tax.utils.webview.TaxBrowserActivity");
        adActivities.add("com.tornerel.tax.mraid.MraidBrowser");
        adActivities.add("com.tornerel.tax.mraid.MraidVideoPlayerActivity");
        adActivities.add("com.tornerel.tax.ui.TornerelH5Activity");

// Maticoo
        adActivities.add("com.maticoo.sdk.core.imp.video.VideoAdActivity2");
        adActivities.add("com.maticoo.sdk.core.imp.interact.InteractAdActivity");
        adActivities.add("com.maticoo.sdk.core.imp.interstitial.InterstitialAdActivity");
        adActivities.add("com.maticoo.sdk.core.imp.interstitial.InterstitialMActivity");
        adActivities.add("com.maticoo.sdk.core.imp.splash.SplashAdActivity");

// Bigo
        adActivities.add("sg.bigo.ads.ad.splash.AdSplashActivity");
        adActivities.add("sg.bigo.ads.ad.splash.LandscapeAdSplashActivity");
        adActivities.add("sg.bigo.ads.controller.form.AdFormActivity");
        adActivities.add("sg.bigo.ads.api.AdActivity");
        adActivities.add("sg.bigo.ads.api.PopupAdActivity");
        adActivities.add("sg.bigo.ads.api.LandingStyleableActivity");
        adActivities.add("sg.bigo.ads.api.LandscapeAdActivity");
        adActivities.add("sg.bigo.ads.api.CompanionAdActivity");
        adActivities.add("sg.bigo.ads.api.LandscapeCompanionAdActivity");
        adActivities.add("sg.bigo.ads.core.mraid.MraidVideoActivity");

// Unity
        adActivities.add("com.unity3d.services.ads.adunit.AdUnitActivity");
        adActivities.add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
        adActivities.add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");
        adActivities.add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");
        adActivities.add("com.unity3d.ads.adplayer.FullScreenWebViewDisplay");

// Vungle
        adActivities.add("com.vungle.ads.internal.ui.VungleActivity");

// Billing
        adActivities.add("com.android.billingclient.api.ProxyBillingActivity");
        adActivities.add("com.android.billingclient.api.ProxyBillingActivityV2");

// ZTS
        adActivities.add("com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.player.GMCAdActivity");
        adActivities.add("com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.ColumbusActivity");
        adActivities.add("com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.local.ColumbusLocalAdActivity");

        //applovin
        adActivities.add("com.facebook.ads.AudienceNetworkActivity");
        adActivities.add("com.applovin.adview.AppLovinFullscreenActivity");
        adActivities.add("com.applovin.sdk.AppLovinWebViewActivity");
        adActivities.add("com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity");
        adActivities.add("com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerDetailActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerMultiAdActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerAdUnitsListActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerAdUnitDetailActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerCmpNetworksListActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerTcfInfoListActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerTcfStringActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerTestModeNetworkActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerUnifiedFlowActivity");
        adActivities.add("com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity");
        adActivities.add("com.applovin.creative.MaxCreativeDebuggerActivity");
        adActivities.add("com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity");

        //google
        adActivities.add("com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        adActivities.add("com.google.android.gms.common.api.GoogleApiActivity");
        adActivities.add("com.google.android.gms.ads.AdActivity");
        adActivities.add("com.google.android.gms.ads.OutOfContextTestingActivity");
        adActivities.add("com.google.android.gms.ads.NotificationHandlerActivity");

        //mobilefuse
        adActivities.add("com.mobilefuse.sdk.MobileFuseFullscreenActivity");
        adActivities.add("com.mobilefuse.sdk.MobileFuseFullscreenTransparentActivity");
        adActivities.add("com.mobilefuse.sdk.experimental.NativeInterstitialActivity");

        //PangleSDK
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTDelegateActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity");
        adActivities.add("com.bytedance.sdk.openadsdk.activity.TTAdActivity");

        //smaato
        adActivities.add("com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity");
        adActivities.add("com.smaato.sdk.interstitial.view.InterstitialAdActivity");
        adActivities.add("com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity");

        //mobilefuse
        adActivities.add("com.mobilefuse.sdk.ad.rendering.splashad.MobileFuseSplashAdActivity");

        //ironsource
        adActivities.add("com.ironsource.sdk.controller.ControllerActivity");
        adActivities.add("com.ironsource.sdk.controller.InterstitialActivity");
        adActivities.add("com.ironsource.sdk.controller.OpenUrlActivity");
        adActivities.add("com.ironsource.mediationsdk.testSuite.TestSuiteActivity");

        //amazon
        adActivities.add("com.amazon.device.ads.DTBInterstitialActivity");
        adActivities.add("com.amazon.device.ads.DTBAdActivity");
        adActivities.add("com.amazon.aps.ads.activity.ApsInterstitialActivity");

// Fyber
        adActivities.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        adActivities.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        adActivities.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        adActivities.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        adActivities.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");

        //mintegral
        adActivities.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        adActivities.add("com.mbridge.msdk.newreward.player.MBRewardVideoActivity");
        adActivities.add("com.mbridge.msdk.activity.MBCommonActivity");
        adActivities.add("com.mbridge.msdk.out.LoadingActivity");

        //pubnative
        adActivities.add("net.pubnative.lite.sdk.consent.UserConsentActivity");
        adActivities.add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
        adActivities.add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
        adActivities.add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
        adActivities.add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
        adActivities.add("com.zeus.gmc.sdk.mobileads.msa.adjump.AdJumperLoadingActivity");
        adActivities.add("net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity");
        adActivities.add("net.pubnative.lite.sdk.utils.browser.BrowserActivity");

        // The set holds only literal strings; no class is loaded or checked here, so names from
        // SDKs absent from the build are just entries that never match.
        return adActivities;
    }

    /**
     * Returns null for a null error, though errorResult only reaches this call with a non-null
     * error. Codes are stringified with String.valueOf and messages go through emptyToVoid. The
     * secondary_* keys carry the mediated network's own code and message, which MAX reports
     * separately from its top-level code.
     */
    public static Bundle toErrorBundle(MaxError error) {
        if (error == null) return null;
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(error.getCode()));
        bundle.putString("network_error_msg", emptyToVoid(error.getMessage()));
        bundle.putString("secondary_error_code", String.valueOf(error.getMediatedNetworkErrorCode()));
        bundle.putString("secondary_error_message", emptyToVoid(error.getMediatedNetworkErrorMessage()));
        return bundle;
    }

    /**
     * Adds error_code and error_message keys, which differ from the network_error_* keys written
     * by toErrorBundle, plus the same secondary_* keys. A null error writes "void" for all four,
     * so the bundle has the same key set either way. The ad must be non-null because buildAdBundle
     * dereferences it.
     */
    public static Bundle buildFailureBundle(MaxAd ad, String placementName, MaxError error) {
        Bundle bundle = buildAdBundle(ad, placementName);
        if (error == null) {
            bundle.putString("error_code", "void");
            bundle.putString("error_message", "void");
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");
        } else {
            bundle.putString("error_code", String.valueOf(error.getCode()));
            bundle.putString("error_message", emptyToVoid(error.getMessage()));
            bundle.putString("secondary_error_code", String.valueOf(error.getMediatedNetworkErrorCode()));
            bundle.putString("secondary_error_message", emptyToVoid(error.getMediatedNetworkErrorMessage()));
        }
        return bundle;
    }

    /**
     * Reads the creative id, network name, network placement and waterfall name from the ad. The
     * ad is dereferenced directly, so a null ad throws NullPointerException. Missing strings and a
     * null waterfall become "void".
     */
    public static Bundle buildAdBundle(MaxAd ad, String placementName) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_id", emptyToVoid(ad.getCreativeId()));
        bundle.putString("secondary_network", emptyToVoid(ad.getNetworkName()));
        String fallbackPlacementName = ad.getNetworkPlacement();
        String secondUnitName;
        // The caller's placementName replaces the network placement only when it is non-empty and
        // isAmazonAd matches. For example, network "Amazon" with placementName "home_banner"
        // yields "home_banner". Any other network, or an empty placementName, yields the network
        // placement or "void".
        if (TextUtils.isEmpty(placementName) || !isAmazonAd(ad)) {
            secondUnitName = emptyToVoid(fallbackPlacementName);
        } else {
            secondUnitName = placementName;//amazon 特殊处理
        }

        bundle.putString("secondary_ad_unit_id", secondUnitName);

        MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
        String waterfallName = waterfallInfo == null ? "void" : emptyToVoid(waterfallInfo.getName());
        bundle.putString("waterfall_name", waterfallName);
        return bundle;
    }

    /**
     * ad_value is the revenue exactly as getRevenue reports it, labelled with a fixed "USD"
     * currency. precision is the integer code from toPrecisionCode, e.g. "exact" becomes 3.
     */
    public static Bundle buildRevenueBundle(MaxAd ad, String placementName) {
        Bundle bundle = buildAdBundle(ad, placementName);
        bundle.putDouble("ad_value", ad.getRevenue());
        bundle.putString("currency", "USD");
        bundle.putInt("precision", toPrecisionCode(ad.getRevenuePrecision()));
        return bundle;
    }

    /**
     * Maps the MAX precision string to an ordered code: undisclosed 0, estimated 1,
     * publisher_defined 2, exact 3. TextUtils.equals accepts null, so a null or unrecognised value
     * falls through to 0, the same code as "undisclosed".
     */
    private static int toPrecisionCode(String precision) {
        if (TextUtils.equals("publisher_defined", precision)) {
            return 2;
        } else if (TextUtils.equals("exact", precision)) {
            return 3;
        } else if (TextUtils.equals("estimated", precision)) {
            return 1;
        } else if (TextUtils.equals("undisclosed", precision)) {
            return 0;
        }
        return 0;
    }

    /**
     * Returns "" for a null context without reading preferences, and "" when nothing is stored
     * under uid2_token. The applyUid2To* methods treat both cases as having no token.
     */
    public static String getUid2Token(Context context) {
        if (null == context) {
            return "";
        }
        return PrefsHelper.getPrefs(context).getString("uid2_token", "");
    }

    /**
     * Only an Integer 0 stored under retryType counts as an immediate retry, and a missing key
     * gives false. extraInfo must be non-null. The value must be an Integer, since the cast throws
     * ClassCastException for any other type, such as a Long.
     */
    public static boolean isImmediateRetry(Map<String, Object> extraInfo) {
        Integer retryType = (Integer) extraInfo.get("retryType");
        if (retryType == null) {
            return false;
        }
        // retryType is non-null here, so unboxing it for the comparison cannot throw.
        return retryType == 0;
    }

    /**
     * Each applyUid2To* method follows the same pattern for one MAX format. It skips a null ad
     * object, reads the stored token, and sets it as the uid2_token extra parameter only when it
     * is non-empty. When no token is stored, any uid2_token value set on the object earlier is
     * left untouched.
     */
    public static void applyUid2ToAppOpenAd(Context context, MaxAppOpenAd appOpenAd) {
        if (appOpenAd == null) return;

        String token = getUid2Token(context);
        if (!TextUtils.isEmpty(token)) {
            appOpenAd.setExtraParameter("uid2_token", token);
        }
    }

    /**
     * Same token pattern as applyUid2ToAppOpenAd, applied to an interstitial; a null context
     * simply means no token is set.
     */
    public static void applyUid2ToInterstitial(Context context, MaxInterstitialAd ad) {
        if (ad == null) return;

        String token = getUid2Token(context);
        if (!TextUtils.isEmpty(token)) {
            ad.setExtraParameter("uid2_token", token);
        }
    }

    public static void applyUid2ToAdView(Context context, MaxAdView adView) {
        if (adView == null) {
            return;
        }
        String token = getUid2Token(context);
        if (!TextUtils.isEmpty(token)) {
            adView.setExtraParameter("uid2_token", token);
        }
    }

    /**
     * The token is set on the loader, not on an individual ad, so it applies to whatever that
     * loader requests afterwards.
     */
    public static void applyUid2ToNativeLoader(Context context, MaxNativeAdLoader nativeAdLoader) {
        if (nativeAdLoader == null) {
            return;
        }
        String token = getUid2Token(context);
        if (!TextUtils.isEmpty(token)) {
            nativeAdLoader.setExtraParameter("uid2_token", token);
        }
    }

    public static void applyUid2ToRewardedAd(Context context, MaxRewardedAd ad) {
        if (ad == null) {
            return;
        }
        String token = getUid2Token(context);
        if (!TextUtils.isEmpty(token)) {
            ad.setExtraParameter("uid2_token", token);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either becomes the literal "void". This
     * matches the placeholder written directly in buildFailureBundle and buildAdBundle.
     */
    private static String emptyToVoid(String value) {
        return TextUtils.isEmpty(value) ? "void" : value;
    }

    /**
     * Matches case-insensitively on any network name containing "amazon". A missing name becomes
     * "void" first, so it returns false instead of throwing, although a null ad still throws.
     */
    public static boolean isAmazonAd(MaxAd ad) {
        return emptyToVoid(ad.getNetworkName()).toLowerCase().contains("amazon");
    }
}
