/*
 * Connects the Maticoo ad SDK to the mediation layer for banner ads. It initializes the SDK,
 * builds and loads one banner view per request, and places a loaded banner into a host container.
 * The base class's loadBannerAd calls createBanner once the SDK is ready. The banner's listener
 * then reports load, show, click and failure events back through the base class's notify methods.
 * A ready banner reaches the shared cache only through cacheBannerAndNotify, and showBannerAd
 * later hands it to showBanner. Banner objects are released through destroyBanner, which the base
 * class calls for late loads, replaced shown banners and destroyed placements.
 */
package com.minovex.adsdk.mediation.maticoo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.core.InitCallback;
import com.maticoo.sdk.core.MaticooAds;

import java.util.HashSet;
import java.util.Map;

import core.AdInitCallback;
import core.AdNetwork;
import core.BannerSize;

import mapping.MaticooErrorMapper;
import adsdk.util.AdError2;
import adsdk.util.LogUtils;

public class MaticooAdapter extends MaticooMediationAdapter {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Returns the fully qualified names of the SDK's ad activities, built as a new set on every
     * call.
     */
    @Override
    public HashSet<String> getAdActivities() {
        HashSet<String> list = new HashSet<>();
        list.add("com.maticoo.sdk.core.imp.video.VideoAdActivity2");
        list.add("com.maticoo.sdk.core.imp.interact.InteractAdActivity");
        list.add("com.maticoo.sdk.core.imp.interstitial.InterstitialAdActivity");
        list.add("com.maticoo.sdk.core.imp.interstitial.InterstitialMActivity");
        list.add("com.maticoo.sdk.core.imp.splash.SplashAdActivity");
        return list;
    }

    @Override
    public String getPlatform() {
        return AdNetwork.MATICOO.getName();
    }

    /**
     * The appId argument is passed as the SDK app key, and SDK logging follows the LogUtils debug
     * state. Init needs a current activity; without one the callback fails at once with
     * INIT_FAILED and MaticooAds.init is never called.
     */
    @Override
    public void initSdk(Application app, String appId, Map<String, Object> payload,
            AdInitCallback callback) {
        InitConfiguration configuration =
                new InitConfiguration.Builder()
                        .appKey(appId)
                        .logEnable(LogUtils.isDebugEnabled())
                        .build();
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.onFailure(AdError2.INIT_FAILED.withMessage("activity is null"));
            return;
        }

        // Consent is set before init runs, so it is already in place when the SDK starts.
        MaticooAds.setGDPRConsent(true);
        MaticooAds.init(
                activity,
                configuration,
                new InitCallback() {
                    @Override
                    public void onError(
                            com.maticoo.sdk.utils.error.InternalError internalError) {
                        // The SDK's error message is logged and then reused as the INIT_FAILED
                        // message, so callers see the same text.
                        LogUtils.debugLog(
                                "ADSDK_MaticooAdapter",
                                "MaticooAdapter init error: "
                                        + internalError.getErrorMessage());
                        callback.onFailure(
                                AdError2.INIT_FAILED.withMessage(
                                        internalError.getErrorMessage()));
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        LogUtils.debugLog(
                                "ADSDK_MaticooAdapter", "MaticooAdapter init success");
                    }
                });
    }

    @Override
    public void destroyBanner(Object ad) {
        // instanceof is false for null and for any other type, so the null that bannerAds.remove
        // returns for an uncached placement is simply ignored.
        if (ad instanceof BannerAd) {
            ((BannerAd) ad).destroy();
        }
    }

    @Override
    public BannerAd createBanner(final String placement, final String reqId, BannerSize size,
            Map<String, Object> tkMap) {
        BannerAdOptions.Builder builder = new BannerAdOptions.Builder(placement);
        // Auto refresh is turned off, so this banner is loaded only by the single loadAd call
        // below.
        builder.setAutoRefresh(false);
        BannerAdOptions options = builder.build();

        // The final local is captured by the listener so that onBannerAdReady caches this exact
        // object.
        final BannerAd banner = new BannerAd(getContext(), options);

        banner.setAdListener(new BannerAdListener() {

            @Override
            public void onBannerAdClicked(String s) {
                LogUtils.debugLog("ADSDK_MaticooAdapter", "matico banner clicked: " + placement);
                notifyAdClicked(placement, reqId, new Bundle());
            }

            @Override
            public void onBannerAdClosed(String s) {

            }

            @Override
            public void onBannerAdFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
                LogUtils.debugLog("ADSDK_MaticooAdapter", "matico banner load fail: " + placement);
                // The SDK error is converted by MaticooErrorMapper before the load failure is
                // reported.
                notifyLoadFailed(placement, reqId, MaticooErrorMapper.toAdError(error));
            }

            @Override
            public void onBannerAdReady(String s, View view) {
                LogUtils.debugLog("ADSDK_MaticooAdapter", "maticoo banner onAdLoaded: " + placement);
                // Ready is not reported directly. cacheBannerAndNotify caches the banner and
                // reports success only while the placement is still loading; otherwise it destroys
                // this banner.
                cacheBannerAndNotify(banner, placement, reqId, new Bundle());
            }

            @Override
            public void onBannerAdShow(String s) {
                LogUtils.debugLog("ADSDK_MaticooAdapter", "matico banner show success: " + placement);
                // The SDK's own show callback reports notifyShow with true, while showBanner
                // reports with false when it attaches the view.
                notifyShow(placement, reqId, true);
            }

            @Override
            public void onBannerAdShowFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
                LogUtils.debugLog("ADSDK_MaticooAdapter", "matico banner show fail: " + placement);
                notifyAdError(placement, reqId,
                        AdError2.SHOW_FAILED.withMessage(
                                error.getMessage()), new Bundle());

            }
        });

        // Load start is reported before loadAd, so it comes ahead of any ready or failed callback
        // from this load.
        notifyLoadStart(placement, reqId);
        banner.loadAd();

        // The base loadBannerAd discards this return value; the cache is filled only from
        // onBannerAdReady.
        return banner;
    }

    @Override
    public void showBanner(String placement, BannerAd ad, ViewGroup container) {
        // No request id is passed in here, so it is resolved with findRequestId; show is reported
        // before the view is attached.
        notifyShow(placement, findRequestId(placement), false);
        LogUtils.debugLog("ADSDK_MaticooAdapter", "showBanner: " + placement);
        ad.setVisibility(View.VISIBLE);
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Clearing the container first drops any banner shown there earlier, so only this one
        // remains.
        container.removeAllViews();
        // The banner takes the full container width, its own height, and is centred.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);

        // A view that still has a parent cannot be added to another ViewGroup, so the old parent
        // is emptied. This removes every child of that parent, not only the banner.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) (ad.getParent())).removeAllViews();
        }

        container.addView(ad, layoutParams);
    }
}
