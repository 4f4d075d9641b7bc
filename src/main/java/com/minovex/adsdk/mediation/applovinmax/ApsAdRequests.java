/*
 * Sends header-bidding requests through the DTB library for banner, interstitial and rewarded
 * slots, and picks the matching APS unit id out of a load's local extras. Each load method first
 * calls isApsUnavailable. If it returns true, the method calls onLoadSkipped and sends no request.
 * Otherwise it builds a DTBAdRequest with a single size and passes the asynchronous onSuccess or
 * onFailure result straight to the caller's ApsLoadListener. A null listener is allowed, and then
 * the outcome only shows up in debug logs.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

import adsdk.util.LogUtils;
import core.AdType;
import core.BannerSize;

class ApsAdRequests {

    /**
     * Each of the three supported types reads its own fixed key. Any other type, or a missing key,
     * gives null. A key mapped to a non-String value throws ClassCastException, and localExtra
     * itself must not be null.
     */
    public static String getApsAdUnitId(AdType adType, Map<String, Object> localExtra) {
        if (adType == AdType.INTERSTITIAL) {
            return localExtra.containsKey("apsInterId") ? (String) localExtra.get("apsInterId") : null;
        } else if (adType == AdType.REWARDED) {
            return localExtra.containsKey("apsRewardId") ? (String) localExtra.get("apsRewardId") : null;
        } else if (adType == AdType.BANNER) {
            return localExtra.containsKey("apsBannerId") ?
                    (String) localExtra.get("apsBannerId") : null;
        } else {
            // A null id is safe to pass on, because isApsUnavailable treats it as empty. A load
            // with it is then skipped rather than sent.
            return null;
        }
    }

    /**
     * The result is always asynchronous or skipped, and nothing is returned. Callers must wait for
     * one of the listener's methods.
     */
    public static void loadBannerFromAps(String adUnitId, BannerSize bannerSize, ApsLoadListener listener) {
        LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Banner load start");

        // The check runs before anything is built, so an uninitialized library or an empty id
        // never reaches DTBAdRequest.
        if (isApsUnavailable(adUnitId)) {
            if (LogUtils.isDebugEnabled()) {
                String text;
                // The empty-id reason is checked first. When the id is empty and init also failed,
                // the log reports only the empty id.
                if (TextUtils.isEmpty(adUnitId)) {
                    text = "aps adUnitId is empty";
                } else {
                    text = "aps init fail";
                }
                LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Banner not load, " + text);
            }
            if (listener != null) {
                listener.onLoadSkipped();
            }
            return;
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Banner DTBAdRequest start：" + adUnitId);
        }
        final DTBAdSize adSize;
        // HEIGHT_LARGE asks for 300 by 250. Every other BannerSize, null included, takes the width
        // and height of MAX's standard banner format, so the bid is for the size that format uses.
        if (bannerSize == BannerSize.HEIGHT_LARGE) {
            adSize = new DTBAdSize(300, 250, adUnitId);
        } else {
            AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
            adSize = new DTBAdSize(size.getWidth(), size.getHeight(), adUnitId);
        }
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(adSize);
        // The callback runs after this method has returned and keeps a reference to listener. The
        // listener must stay usable until a result arrives.
        dtbAdRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_ApplovinMax_Aps",
                            "Banner DTBAdCallback onFailure：" + adError.getCode() + " " + adError.getMessage());
                }
                if (listener != null) {
                    listener.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Banner DTBAdCallback onSuccess");
                }
                if (listener != null) {
                    listener.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    /**
     * Follows the same skip-or-request flow as the banner, but always requests one 320 by 480
     * video size and takes no size argument.
     */
    public static void loadInterstitialFromAps(String adUnitId, ApsLoadListener listener) {
        LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Inter load start");

        if (isApsUnavailable(adUnitId)) {
            if (LogUtils.isDebugEnabled()) {
                String text;
                if (TextUtils.isEmpty(adUnitId)) {
                    text = "aps adUnitId is empty";
                } else {
                    text = "aps init fail";
                }
                LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Inter not load, " + text);
            }
            if (listener != null) {
                listener.onLoadSkipped();
            }
            return;
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Inter DTBAdRequest start：" + adUnitId);
        }
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        // A video size is set here, where the banner sets a display size.
        dtbAdRequest.setSizes(new DTBAdSize.DTBVideo(320, 480, adUnitId));
        dtbAdRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_ApplovinMax_Aps",
                            "Inter DTBAdCallback onFailure：" + adError.getCode() + " " + adError.getMessage());
                }
                if (listener != null) {
                    listener.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Inter DTBAdCallback onSuccess");
                }
                if (listener != null) {
                    listener.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    /**
     * Sends exactly the same 320 by 480 video request as the interstitial. Only the log text
     * differs, so the two formats can only be told apart by their unit ids.
     */
    public static void loadRewardedFromAps(String adUnitId, ApsLoadListener listener) {
        LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Reward load start");

        if (isApsUnavailable(adUnitId)) {
            if (LogUtils.isDebugEnabled()) {
                String text;
                if (TextUtils.isEmpty(adUnitId)) {
                    text = "aps adUnitId is empty";
                } else {
                    text = "aps init fail";
                }
                LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Reward not load, " + text);
            }
            if (listener != null) {
                listener.onLoadSkipped();
            }
            return;
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Reward DTBAdRequest start：" + adUnitId);
        }
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(new DTBAdSize.DTBVideo(320, 480, adUnitId));
        dtbAdRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_ApplovinMax_Aps",
                            "Reward DTBAdCallback onFailure：" + adError.getCode() + " " + adError.getMessage());
                }
                if (listener != null) {
                    listener.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_ApplovinMax_Aps", "Reward DTBAdCallback onSuccess");
                }
                if (listener != null) {
                    listener.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    private static boolean isApsUnavailable(String adUnitId) {
        // Initialization is tested first. Either a library that is not initialized, or a null or
        // empty id, makes the request unavailable.
        return !AdRegistration.isInitialized() || TextUtils.isEmpty(adUnitId);
    }

    /**
     * onSuccess and onFailure are inherited from DTBAdCallback, so the listener can be passed to
     * loadAd's flow unchanged. onLoadSkipped is added for the path that returns before any request
     * exists.
     */
    interface ApsLoadListener extends DTBAdCallback {

        void onLoadSkipped();
    }
}
