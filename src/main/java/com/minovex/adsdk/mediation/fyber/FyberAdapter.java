/*
 * Implements the Fyber hooks: SDK start-up with fixed privacy settings, banner requests through an
 * ad spot, and banner rendering. requestAd creates a spot with a view unit controller. On success
 * it attaches the impression, click and error listener, then passes the spot to onAdReady, which
 * caches it for showing. renderBanner later binds that same controller to the layout the caller
 * supplies. Load, impression, click and error events are reported under the placement and request
 * id captured when the request was made.
 */
package com.minovex.adsdk.mediation.fyber;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.WebViewRendererProcessHasGoneError;

import java.util.HashSet;
import java.util.Map;

import ads.api.AdBaseApi;
import core.AdInitCallback;
import core.AdNetwork;
import core.BannerSize;
import core.MuteState;
import errors.FyberErrors;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

public class FyberAdapter extends FyberMediationAdapter {

    /**
     * SUCCESSFULLY reports success; any other status is logged and reported as an init failure.
     */
    private static void onFyberInit(AdInitCallback cb, OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            cb.onSuccess();
            LogUtils.debugLog("ADSDK_FyberAdapter", "fyber  init success");
        } else {
            LogUtils.debugLog("ADSDK_FyberAdapter", "fyber  init fail " + status);
            cb.onFailure(AdError2.INIT_FAILED.withMessage(String.valueOf(status)));
        }
    }

    /**
     * Builds a new set on each call, listing the activity class names the ad SDKs launch: Fyber's
     * own plus one from Google Play services.
     */
    @Override
    public HashSet<String> getAdActivities() {
        HashSet<String> set = new HashSet<>();
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        return set;
    }

    @Override
    public void initSdk(Application app, String appId, Map<String, Object> extras, AdInitCallback cb) {
        // The SDK is initialized with getContext(), not the app argument.
        InneractiveAdManager.initialize(getContext(), appId, status -> {
            onFyberInit(cb, status);
        });
        // Debug builds get a higher log level than release builds.
        InneractiveAdManager.setLogLevel(AdBaseApi.isDebug() ? 3 : 2);
        // The consent flags and the US privacy string are set to fixed values for every user. They
        // are set after initialize has been started, not inside its callback.
        InneractiveAdManager.setGdprConsent(true);
        InneractiveAdManager.setUSPrivacyString("1YNN");
        InneractiveAdManager.setLgpdConsent(true);
        // Video mute follows the app-wide MuteState as it stands at init time only.
        InneractiveAdManager.setMuteVideo(MuteState.isMuted());
    }

    /**
     * The unit controller must be added before the request, because bindEventsListener and
     * renderBanner later cast the spot's selected controller to InneractiveAdViewUnitController.
     * notifyLoadStart is sent only after spot.requestAd returns.
     */
    @Override
    public void requestAd(String placement, String realPlacement, BannerSize size, Map<String, Object> extras) {
        InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController unitController = new InneractiveAdViewUnitController();
        spot.addUnitController(unitController);
        InneractiveAdRequest request = new InneractiveAdRequest(placement);
        spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                LogUtils.debugLog("ADSDK_FyberAdapter", "onInneractiveFailedAdRequest:" + placement);
                notifyLoadFailed(placement, realPlacement, FyberErrors.fromErrorCode(inneractiveErrorCode));
                // The failed spot is destroyed after the failure has been reported; nothing was
                // cached for it.
                inneractiveAdSpot.destroy();
            }

            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                LogUtils.debugLog("ADSDK_FyberAdapter", "onInneractiveSuccessfulAdRequest:" + placement);
                // Listeners are bound before onAdReady, so impressions and clicks are tracked from
                // the first display. If the placement stopped loading in the meantime, onAdReady
                // ignores the spot.
                bindEventsListener(inneractiveAdSpot, placement, realPlacement);
                onAdReady(inneractiveAdSpot, placement, realPlacement, new Bundle());
            }
        });
        spot.requestAd(request);
        notifyLoadStart(placement, realPlacement);
    }

    /**
     * Clears the layout before the null test, so a null spot leaves an empty container and reports
     * a show error. Otherwise the spot's controller draws into the layout and a show is reported.
     */
    @Override
    public void renderBanner(String placement, InneractiveAdSpot spot, ViewGroup layout) {
        LogUtils.debugLog("ADSDK_FyberAdapter", "showBanner: " + placement);
        layout.removeAllViews();
        if (spot == null) {
            notifyAdError(placement, findRequestId(placement), AdError2.SHOW_FAILED.withMessage("banner is null"), new Bundle());
            return;
        }
        InneractiveAdViewUnitController unitController = (InneractiveAdViewUnitController) spot.getSelectedUnitController();
        unitController.bindView(layout);
        notifyShow(placement, findRequestId(placement), false);
    }

    /**
     * Only spots are queried; any other object, null included, counts as ready.
     */
    @Override
    public boolean isAdSpotReady(Object ad) {
        if (ad instanceof InneractiveAdSpot) {
            return ((InneractiveAdSpot) ad).isReady();
        }
        return true;
    }

    @Override
    public String getPlatform() {
        return AdNetwork.FYBER.getName();
    }

    private void bindEventsListener(InneractiveAdSpot spot, String placement, String realPlacement) {
        InneractiveAdViewUnitController unitController = (InneractiveAdViewUnitController) spot.getSelectedUnitController();
        unitController.setEventsListener(new InneractiveAdViewEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                LogUtils.debugLog("ADSDK_FyberAdapter", "fyber onAdImpression");
                notifyImpression(placement, realPlacement, new Bundle());
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                LogUtils.debugLog("ADSDK_FyberAdapter", "fyber onAdClicked");
                notifyAdClicked(placement, realPlacement, new Bundle());
            }

            // The browser, external app, expand, resize and collapse callbacks do nothing.
            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            }

            // When the WebView renderer process has gone, the spot is destroyed before the show
            // error is reported, with the display error converted to extras. Other display errors
            // leave the spot alive.
            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                LogUtils.debugLog("ADSDK_FyberAdapter", "fyber onAdEnteredErrorState");
                if (adDisplayError instanceof WebViewRendererProcessHasGoneError) {
                    inneractiveAdSpot.destroy();
                }
                notifyAdError(placement, realPlacement, AdError2.SHOW_FAILED, FyberErrors.toErrorExtras(adDisplayError));
            }

            @Override
            public void onAdExpanded(InneractiveAdSpot spot) {

            }

            @Override
            public void onAdResized(InneractiveAdSpot spot) {

            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot spot) {

            }
        });
    }
}
