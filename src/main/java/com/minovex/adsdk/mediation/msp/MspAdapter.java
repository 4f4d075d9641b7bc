/*
 * Connects the MSP ad SDK to the mediation layer for interstitial, native and banner ads. initSdk
 * checks two values: an app key from the unit map and a numeric app id from the placementId
 * argument. It then starts the SDK with fixed initialization parameters and relays the result to
 * the callback. Each load builds an AdRequest and starts an AdLoader; the loader's listener
 * fetches the loaded MSPAd and hands it to cacheAdAndNotify. The same listener forwards
 * impression, click and close events with bundles from AdEventBundles. The show methods receive an
 * ad the base class has already taken out of readyAds, then present or attach it and report show
 * success or error.
 */
package com.minovex.adsdk.mediation.msp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;
import com.almevia.msp.api.AdFormat;
import com.almevia.msp.api.AdListener;
import com.almevia.msp.api.AdLoader;
import com.almevia.msp.api.AdRequest;
import com.almevia.msp.api.BannerAdView;
import com.almevia.msp.api.InterstitialAd;
import com.almevia.msp.api.MSPAd;
import com.almevia.msp.api.MSPInitStatus;
import com.almevia.msp.api.MSPInitializationParameters;
import com.almevia.msp.api.NativeAd;
import com.almevia.msp.api.NativeAdView;
import com.almevia.msp.api.NativeAdViewBinder;
import com.almevia.msp.util.Logger;
import com.almevia.prebidadapter.MSP;

import app.ads.AdEventBundles;
import app.ads.BeaconSender;
import app.ads.NovaLayoutIds;
import app.ads.ResourceIds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ads.api.AdBaseApi;
import core.AdInitCallback;
import core.AdNetwork;

import adsdk.util.AdError2;
import adsdk.util.DisplayUtils;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

public class MspAdapter extends MspMediationAdapter {

    /**
     * Stays -1 until a placementId parses as an integer; initSdk rejects any negative value.
     */
    private int appId = -1;
    private String appKey;

    /**
     * Returns the fully qualified names of the activities the SDK and its bundled networks use,
     * built as a new set on every call.
     */
    @Override
    public HashSet<String> getAdActivities() {
        HashSet<String> list = new HashSet<>();
        list.add("org.prebid.mobile.rendering.views.browser.AdBrowserActivity");
        list.add("com.almevia.android.ads.browser.BrowserActivity");
        list.add("com.almevia.android.ads.AdActivity");
        list.add("com.google.android.gms.common.api.GoogleApiActivity");
        list.add("com.facebook.ads.AudienceNetworkActivity");
        list.add("com.google.android.gms.ads.AdActivity");
        list.add("com.google.android.gms.ads.OutOfContextTestingActivity");
        list.add("com.google.android.gms.ads.NotificationHandlerActivity");
        return list;
    }

    @Override
    public String getPlatform() {
        return AdNetwork.MSP.getName();
    }

    @Override
    public void loadInterstitial(String placementId) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MspAdapter", "loadInterstitialAd：" + placementId);
        }

        AdRequest.Builder builder =
                new AdRequest.Builder(AdFormat.INTERSTITIAL)
                        .setContext(getContext()).setPlacement(placementId);
        // Test parameters are applied to the builder before build, so they become part of the
        // request.
        AdEventBundles.applyTestParams(builder);
        AdRequest request = builder.build();

        AdLoader loader = new AdLoader();
        // The listener keeps a reference to this loader because onAdLoaded reads the ad back from
        // it.
        loader.loadAd(placementId, new AdListener() {
            @Override
            public void onAdLoaded(@NonNull String placement) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "InterstitialAd onAdLoaded: " + placementId);
                }
                // The ad is fetched by the placement name the SDK reports. A null result fails the
                // load with "no cache ad" instead of caching anything.
                MSPAd ad = loader.getAd(placement);
                if (ad == null) {
                    notifyLoadFailed(placementId, findRequestId(placementId),
                            AdError2.LOAD_FAILED.withMessage("no cache ad"));
                    return;
                }

                // The ad is cached only if the placement is still loading; otherwise
                // cacheAdAndNotify destroys it.
                cacheAdAndNotify(ad, placementId, findRequestId(placementId),
                        AdEventBundles.buildAdValueParams(ad));
            }

            @Override
            public void onError(@NonNull String error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter", "InterstitialAd onError: " + error);
                }

                notifyLoadFailed(placementId, findRequestId(placementId),
                        AdError2.LOAD_FAILED.withMessage(error));
            }

            @Override
            public void onAdImpression(@NonNull MSPAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "InterstitialAd onAdImpression " + placementId);
                }
                // The notify and billing beacons for the ad fire before the impression is reported
                // to the mediation layer.
                BeaconSender.getInstance().fireNotifyUrl(ad);
                BeaconSender.getInstance().fireBillingUrl(ad);
                notifyImpression(placementId,
                        findRequestId(placementId),
                        AdEventBundles.buildAdValueParams(ad));
            }

            @Override
            public void onAdDismissed(@NonNull MSPAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "InterstitialAd onAdDismissed " + placementId);
                }
                // Close and click use the network params bundle, not the ad value bundle used for
                // load and impression.
                notifyAdClosed(placementId,
                        findRequestId(placementId),
                        AdEventBundles.buildNetworkParams(ad));
            }

            @Override
            public void onAdClicked(@NonNull MSPAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "InterstitialAd onAdClicked " + placementId);
                }
                notifyAdClicked(placementId, findRequestId(placementId),
                        AdEventBundles.buildNetworkParams(ad));
            }
        }, request);

        notifyLoadStart(placementId, findRequestId(placementId));
    }

    @Override
    public void loadNative(String placementId, String reqId,
            Map<String, Object> platformUnitMap) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MspAdapter", "loadNativeAd：" + placementId);
        }
        Context context = getContext();
        // The adaptive banner size is the anchored adaptive size for the current orientation at
        // the full screen width reported by DisplayUtils.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,
                DisplayUtils.getScreenWidth(context));
        AdRequest.Builder builder =
                new AdRequest.Builder(AdFormat.MULTI_FORMAT)
                        .setContext(getContext()).setPlacement(placementId).setAdaptiveBannerSize(
                        new com.almevia.msp.api.AdSize(adSize.getWidth(),
                                adSize.getHeight(),
                                false, true));

        // A fixed size is set as well: 320 by 50 when platformUnitMap marks a banner placement,
        // otherwise 300 by 250.
        if (AdEventBundles.isBannerPlacement(platformUnitMap)) {
            builder.setAdSize(new com.almevia.msp.api.AdSize(320, 50,
                    false, false));
        } else {
            builder.setAdSize(new com.almevia.msp.api.AdSize(300, 250,
                    false, false));
        }

        AdEventBundles.applyTestParams(builder);
        AdRequest request = builder.build();

        AdLoader loader = new AdLoader();
        loader.loadAd(placementId, new AdListener() {
            @Override
            public void onAdLoaded(@NonNull String placement) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "NativeAd onAdLoaded: " + placementId);
                }
                MSPAd ad = loader.getAd(placement);
                if (ad == null) {
                    notifyLoadFailed(placementId, reqId, AdError2.LOAD_FAILED.withMessage("no cache ad"));
                    return;
                }
                cacheAdAndNotify(ad, placementId, reqId,
                        AdEventBundles.buildAdValueParams(ad));
            }

            @Override
            public void onError(@NonNull String error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter", "NativeAd onError: " + error);
                }

                notifyLoadFailed(placementId, reqId, AdError2.LOAD_FAILED.withMessage(error));

            }

            @Override
            public void onAdImpression(@NonNull MSPAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "NativeAd onAdImpression " + placementId);
                }
                BeaconSender.getInstance().fireNotifyUrl(ad);
                BeaconSender.getInstance().fireBillingUrl(ad);
                notifyImpression(placementId, reqId,
                        AdEventBundles.buildAdValueParams(ad));
            }

            @Override
            public void onAdDismissed(@NonNull MSPAd ad) {
            }

            @Override
            public void onAdClicked(@NonNull MSPAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_MspAdapter",
                            "NativeAd onAdClicked " + placementId);
                }
                notifyAdClicked(placementId, reqId,
                        AdEventBundles.buildNetworkParams(ad));
            }
        }, request);

        notifyLoadStart(placementId, reqId);
    }

    @Override
    public void initSdk(Application app, String placementId,
            Map<String, Object> platformUnitMap, AdInitCallback callback) {

        // Any exception in this block is swallowed. A null map, a non-String appKey or a
        // non-numeric placementId leaves the fields at their earlier values, null and -1 on a
        // first call, which the check below rejects. For example, placementId "abc" keeps appId at
        // -1.
        try {
            appKey = platformUnitMap.containsKey("appKey") ? (String) platformUnitMap.get("appKey")
                    : "";
            appId = Integer.parseInt(placementId);
        } catch (Throwable e) {
        }

        // Zero passes as an app id. A negative id, or a null or empty key (including a missing
        // appKey entry), fails, and the failure callback is posted to the main thread.
        if (TextUtils.isEmpty(appKey) || appId < 0) {
            ThreadUtils.runOnMainThread(() -> failMissingParams(callback));
            return;
        }

        if (LogUtils.isDebugEnabled()) {
            // The key is masked in the log; only the app id is printed.
            LogUtils.debugLog("ADSDK_MspAdapter", "init msp appId = " + appId + ", appKey = ***");
        }

        // All values below are fixed except the app key, the app id and the hosts, which come from
        // the SDK defaults or a system property.
        MSPInitializationParameters initializationParams = new MSPInitializationParameters() {
            @Override
            public boolean hasUserConsent() {
                return true;
            }

            @NonNull
            @Override
            public String getNovaServerApiHost() {
                return MSPInitializationParameters.DefaultImpls.getNovaServerApiHost(this);
            }

            @NonNull
            @Override
            public String getPrebidAPIKey() {
                return appKey;
            }

            @NonNull
            @Override
            public String getMesHostUrl() {
                return MSPInitializationParameters.DefaultImpls.getMesHostUrl(this);
            }

            @Override
            public int getOrgId() {
                return 1060;
            }

            @NonNull
            @Override
            public String getConsentString() {
                return "";
            }

            @Override
            public int getAppId() {
                return appId;
            }

            @Override
            public boolean isInTestMode() {
                return false;
            }

            @Override
            public boolean isAgeRestrictedUser() {
                return false;
            }

            @NonNull
            @Override
            public Map<String, Object> getParameters() {
                return new HashMap<>();
            }

            @NonNull
            @Override
            public String getPrebidHostUrl() {
                // The host comes from the msp.server system property when it is set, otherwise
                // from a built-in default, and the auction path is appended to it.
                return System.getProperty("msp.server", "https://msp.newsbreak.com") + "/openrtb2/auction";
            }

            @Override
            public boolean isDoNotSell() {
                return false;
            }
        };

        // The SDK log level follows AdBaseApi.isDebug(), independent of the LogUtils debug switch.
        Logger.INSTANCE.setLogLevel(AdBaseApi.isDebug() ? 2 : Integer.MAX_VALUE);
        MSP.INSTANCE.init(app, initializationParams, (status, s) -> {
            onInitResult(callback, status, s);
        }, false);
    }

    /**
     * Reports INIT_FAILED when the app key or app id is invalid; initSdk posts this to the main
     * thread.
     */
    private static void failMissingParams(AdInitCallback callback) {
        callback.onFailure(AdError2.INIT_FAILED.withMessage("appKey or appId error"));
    }


    /**
     * MSPInitStatus.SUCCESS is posted to the main thread as success. Any other status passes the
     * SDK message s into INIT_FAILED, posted through the IO thread runner.
     */
    private static void onInitResult(AdInitCallback callback, MSPInitStatus status, String s) {
        if (status == MSPInitStatus.SUCCESS) {
            LogUtils.debugLog("ADSDK_MspAdapter", "init msp success: ");
            ThreadUtils.runOnMainThread(() -> notifySuccess(callback));
        } else {
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_MspAdapter", "init msp fail: " + s);
            }
            ThreadUtils.runOnIoThread(() -> notifyFailure(callback, s));
        }
    }

    private static void notifySuccess(AdInitCallback callback) {
        callback.onSuccess();
    }

    private static void notifyFailure(AdInitCallback callback, String s) {
        callback.onFailure(AdError2.INIT_FAILED.withMessage(s));
    }

    @Override
    public void showInterstitial(String placement, InterstitialAd interstitialAd) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MspAdapter", "showInterstitialAd: " + placement);
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(placement,
                    AdError2.SHOW_FAILED.withMessage("home activity is null"));
            return;
        }
        interstitialAd.show(activity);
        notifyShow(placement, findRequestId(placement), false);
    }

    /**
     * The view to attach is chosen by the ad's runtime type. A BannerAdView supplies its own view,
     * while a NativeAd is rendered into layoutId through a binder, so layoutId matters only for
     * NativeAd.
     */
    @Override
    public void showNative(String placement, MSPAd ad, ViewGroup container, int layoutId) {
        // -100 means no layout was given: pick the banner layout by screen type
        if (layoutId == -100) {
            // Tablets, as judged by DisplayUtils.isTablet, get the 90 layout; other devices get
            // the 50 layout.
            if (DisplayUtils.isTablet(getContext())) {
                layoutId = NovaLayoutIds.ad_msp_native_banner_90;
            } else {
                layoutId = NovaLayoutIds.ad_msp_native_banner_50;
            }
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MspAdapter", "showNativeAd: " + placement);
        }

        View view = null;

        if (ad instanceof BannerAdView) {
            LogUtils.debugLog("ADSDK_MspAdapter", "showNativeAd: banner");
            view = ((BannerAdView) ad).getAdView();
        }
        if (ad instanceof NativeAd) {
            LogUtils.debugLog("ADSDK_MspAdapter", "showNativeAd: native");
            // The binder maps each native asset (title, advertiser, body, call to action, media
            // and options) to a view id inside the chosen layout.
            NativeAdViewBinder binder = new NativeAdViewBinder.Builder()
                    .layoutResourceId(layoutId)
                    .titleTextViewId(ResourceIds.adTitleTv)
                    .advertiserTextViewId(ResourceIds.adChoicesTv)
                    .bodyTextViewId(ResourceIds.adDescTv)
                    .callToActionViewId(ResourceIds.adBtn)
                    .mediaViewId(ResourceIds.adMediaView)
                    .optionsViewId(ResourceIds.adChoicesContainer)
                    .build();

            view = new NativeAdView((NativeAd) ad, binder, getContext());
        }

        // An ad that is neither type leaves view null and is reported as a show error.
        if (view == null) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }

        // Earlier content is removed and the container made visible before the new view is added,
        // so only this ad is shown there.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(view);
        notifyShow(placement, findRequestId(placement), false);
    }

}
