/*
 * Creates, loads and shows AppLovin MAX ads in five formats: app open, banner or MREC,
 * interstitial, native and rewarded. Each SDK callback becomes a notify call that carries the ad
 * unit id, a placement or findRequestId(adUnitId), and a bundle built by MaxAdUtils. Interstitial,
 * rewarded and banner loads go through ApsAdRequests first, and each of its three outcomes then
 * calls the MAX loadAd, attaching the bid response or error when there is one. App open and native
 * ads call loadAd directly. Banner views are cached in loadedAds per ad unit id and reused, loaded
 * ads are handed to storeLoadedAd, and isReady checks pendingAds.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.init.AdSdkInitializer;
import ads.sdk.LayoutIds;
import ads.init.MaxAdUtils;
import ad.callback.ViewIds;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashSet;
import java.util.Map;

import ads.api.AdBaseApi;
import core.AdInitCallback;
import core.AdNetwork;
import core.AdType;
import core.BannerSize;

import adsdk.util.AdError2;
import adsdk.util.DisplayUtils;
import adsdk.util.LogUtils;
import adsdk.util.ReadyState;

/**
 * Relies on loadedAds, pendingAds, getContext, getCurrentActivity, findRequestId and the notify
 * methods, none of which are declared in this class, so they come from MaxMediationAdapter.
 */
public class MaxAdapter extends MaxMediationAdapter {

    private static final String TAG = "ADSDK_ApplovinMax";

    /**
     * Builds a banner view but does not load it. HEIGHT_LARGE gives an MREC at a fixed 300x250 dp.
     * Every other BannerSize gives a standard banner that fills the parent's width.
     */
    private MaxAdView createBannerView(
            String adUnitId, String placement, BannerSize adSize, Map<String, Object> extraConfig) {
        Context context = getContext();
        MaxAdView view;
        // On a screen with density 2.0, dpToPx turns 300x250 dp into 600x500 px, so the MREC keeps
        // a fixed pixel box whatever the container's width.
        if (adSize == BannerSize.HEIGHT_LARGE) {
            // Create mrec
            view = new MaxAdView(adUnitId, MaxAdFormat.MREC, context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    AppLovinSdkUtils.dpToPx(context, 300), AppLovinSdkUtils.dpToPx(context, 250));
            view.setLayoutParams(layoutParams);
        } else {
            view = new MaxAdView(adUnitId, context);
            int heightDp;
            // When ReadyState.getReady() is true, the fixed banner height is used. Otherwise the
            // adaptive height for this context is used, and the view is also flagged with
            // adaptive_banner so the flag and the layout height agree.
            if (ReadyState.getReady()) {
                heightDp = MaxAdFormat.BANNER.getSize().getHeight();
            } else {
                heightDp = MaxAdFormat.BANNER.getAdaptiveSize(context).getHeight();
                view.setExtraParameter("adaptive_banner", "true");
            }
            // Example: a 50 dp height on a 3.0 density screen gives 150 px, while the width stays
            // MATCH_PARENT.
            int heightPx = AppLovinSdkUtils.dpToPx(context, heightDp);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
            view.setLayoutParams(layoutParams);
        }
        // This parameter is set before stopAutoRefresh so it is already in place when that call
        // runs. Nothing in this class restarts auto refresh, so each new banner creative comes
        // from an explicit requestBannerAd call.
        view.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        view.stopAutoRefresh();
        // UID2 data is applied once here at creation, and again after every successful load in
        // onAdLoaded.
        MaxAdUtils.applyUid2ToAdView(context, view);
        view.setGravity(Gravity.CENTER);
        // The same config check and disable_auto_retries flag appear for app open, interstitial,
        // native and rewarded ads, so one extraConfig setting controls SDK retries for every
        // format.
        if (MaxAdUtils.isImmediateRetry(extraConfig)) {
            // disable max auto retry
            view.setExtraParameter("disable_auto_retries", "true");
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(TAG, "disable banner auto retry, adUnitId:" + adUnitId);
            }
        }
        // pm_test_mode is set only when AdBaseApi reports test mode. Interstitial and rewarded ads
        // do the same, but app open and native ads do not.
        if (AdBaseApi.isTestMode()) {
            view.setLocalExtraParameter("pm_test_mode", true);
        }
        return view;
    }

    /**
     * Builds a new native view on each call, binding the MAX title, body, advertiser, icon, media,
     * options and call-to-action roles to the shared ViewIds. The advertiser text is bound to the
     * view with id adChoicesTv. No native view is reused between shows.
     */
    private MaxNativeAdView createNativeAdView(int layoutResId) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutResId)
                .setTitleTextViewId(ViewIds.adTitleTv)
                .setBodyTextViewId(ViewIds.adDescTv)
                .setAdvertiserTextViewId(ViewIds.adChoicesTv)
                .setIconImageViewId(ViewIds.adIconImg)
                .setMediaContentViewGroupId(ViewIds.adMediaView)
                .setOptionsContentViewGroupId(ViewIds.adChoicesContainer)
                .setCallToActionButtonId(ViewIds.adBtn)
                .build();
        return new MaxNativeAdView(binder, getContext());
    }

    /**
     * Keeps exactly one MaxAdView per ad unit id in loadedAds. The first call creates and caches
     * the view. Later calls return the cached view and ignore adSize, so a new size for an
     * existing unit has no effect while that entry stays cached.
     */
    private MaxAdView getBannerAdView(
            String adUnitId, String placement, BannerSize adSize, Map<String, Object> extraConfig) {
        Object ad = loadedAds.get(adUnitId);
        // Computed before the branch because both paths need the APS id for the listeners and the
        // revenue bundles.
        String apsAdId = ApsAdRequests.getApsAdUnitId(AdType.BANNER, extraConfig);
        if (ad == null) {
            LogUtils.debugLog(TAG, "getBannerAdView create MaxAdView");
            MaxAdView maxAdView = createBannerView(adUnitId, placement, adSize, extraConfig);
            loadedAds.put(adUnitId, maxAdView);
            // Listeners are set on every call, on both paths, so the callbacks capture the
            // placement and APS id of the latest request rather than the first one.
            setBannerListeners(getContext(), maxAdView, adUnitId, placement, apsAdId);
            return maxAdView;
        }
        MaxAdView maxAdView = (MaxAdView) ad;
        setBannerListeners(getContext(), maxAdView, adUnitId, placement, apsAdId);
        return maxAdView;
    }

    /**
     * App open revenue is keyed by findRequestId(adUnitId). Its bundle carries null instead of an
     * APS id, because app open ads skip the APS step here.
     */
    private void onAppOpenRevenuePaid(String adUnitId, MaxAd maxAd) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "AppOpenAd onAdRevenuePaid "
                    + adUnitId + " adValue："
                    + maxAd.getRevenue() + " Precision："
                    + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildRevenueBundle(maxAd, null));
    }

    /**
     * createInterstitialAd fills the placement argument with the APS interstitial unit id, and
     * that value goes into the revenue bundle. The second notify argument is
     * findRequestId(adUnitId).
     */
    private void onInterstitialRevenuePaid(String adUnitId, String placement, MaxAd maxAd) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "InterstitialAd onAdRevenuePaid "
                    + adUnitId + " adValue："
                    + maxAd.getRevenue() + " Precision："
                    + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildRevenueBundle(maxAd, placement));
    }

    /**
     * Unlike the full-screen formats, native revenue passes placement itself as the second notify
     * argument, as banners do, and builds the bundle with null.
     */
    private void onNativeRevenuePaid(String adUnitId, String placement, MaxAd maxAd) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "Native onAdRevenuePaid "
                    + adUnitId + "adValue："
                    + maxAd.getRevenue() + " Precision："
                    + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(adUnitId, placement, MaxAdUtils.buildRevenueBundle(maxAd, null));
    }

    /**
     * Same shape as the interstitial handler: createRewardedAd passes the APS rewarded unit id as
     * placement, and it lands only in the bundle.
     */
    private void onRewardedRevenuePaid(String adUnitId, String placement, MaxAd maxAd) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "RewardedAd onAdRevenuePaid "
                    + adUnitId + " adValue："
                    + maxAd.getRevenue() + " Precision："
                    + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildRevenueBundle(maxAd, placement));
    }

    /**
     * Reached only through dispatchBannerRevenue, so it runs inside the AdTaskRunner revenue task
     * for this ad unit, not directly on the SDK callback.
     */
    private void onBannerRevenuePaid(String adUnitId, MaxAd maxAd, String placement, String apsAdId) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "Banner onAdRevenuePaid "
                    + adUnitId + " adValue："
                    + maxAd.getRevenue() + " Precision："
                    + maxAd.getRevenuePrecision());
        }
        notifyRevenuePaid(adUnitId, placement, MaxAdUtils.buildRevenueBundle(maxAd, apsAdId));
    }

    /**
     * Wires one banner view to the notify methods. Revenue is routed through
     * dispatchBannerRevenue, a successful load stores the view, and load or display failures are
     * reported with the unit id and placement.
     */
    private void setBannerListeners(
            Context context, MaxAdView maxAdView, String adUnitId, String placement, String apsAdId) {
        maxAdView.setRevenueListener(
                new RevenueListenerWrapper(maxAd -> dispatchBannerRevenue(adUnitId, placement, apsAdId, maxAd)));
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                // Stores the MaxAdView itself rather than the MaxAd, so for a banner the stored
                // object is the view that showBannerAd later adds to a container.
                storeLoadedAd(adUnitId, placement, maxAdView, MaxAdUtils.buildRevenueBundle(ad, apsAdId));
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "Banner onLoad " + adUnitId);
                }
                // Reapplied after each load so every refreshed creative on this cached view
                // carries the UID2 data.
                MaxAdUtils.applyUid2ToAdView(context, maxAdView);
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "Banner onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, placement, MaxAdUtils.buildAdBundle(ad, apsAdId));
            }

            // Expanded, collapsed, displayed and hidden report nothing for banners. Banner shows
            // are reported by showBannerAd instead.
            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "Banner onAdDisplayFailed " + adUnitId);
                }
                // A display failure goes to notifyAdError with a readable description and a bundle
                // holding the ad, the APS id and the error.
                notifyAdError(adUnitId, placement,
                        MaxAdUtils.describeError(error),
                        MaxAdUtils.buildFailureBundle(ad, apsAdId, error));
            }

            @Override
            public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "Banner onAdLoadFailed " + error);
                }
                // Uses the unit id from the SDK callback rather than the captured adUnitId. Both
                // name the same unit for a view created with that id.
                notifyLoadFailed(unitId, placement, MaxAdUtils.errorResult(error));
            }
        });
    }

    /**
     * Checks only pendingAds. A missing entry gives false. Interstitial, rewarded and app open
     * objects defer to the SDK's own isReady, so an ad that has been shown or has gone stale reads
     * as not ready even while it is still stored.
     */
    @Override
    public boolean isReady(String adUnitId) {
        Object ad = pendingAds.get(adUnitId);
        if (ad == null) {
            return false;
        }
        if (ad instanceof MaxInterstitialAd) {
            return ((MaxInterstitialAd) ad).isReady();
        } else if (ad instanceof MaxRewardedAd) {
            return ((MaxRewardedAd) ad).isReady();
        } else if (ad instanceof MaxAppOpenAd) {
            return ((MaxAppOpenAd) ad).isReady();
        }
        // Any other stored object, such as a banner view or a native MaxAd, counts as ready just
        // by being present; for example, a native MaxAd stays ready until onNativeAdExpired
        // removes it.
        return true;
    }

    /**
     * App open ads skip APS: the object is configured, loaded at once, and returned. Each call
     * builds a new MaxAppOpenAd, so earlier instances for the same unit are not reused here.
     */
    @Override
    public MaxAppOpenAd createAppOpenAd(String adUnitId, Map<String, Object> extraConfig) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "loadAppOpenAd：" + adUnitId);
        }
        Context context = getContext();
        MaxAppOpenAd appOpenAd = new MaxAppOpenAd(adUnitId, context);
        MaxAdUtils.applyUid2ToAppOpenAd(context, appOpenAd);
        if (MaxAdUtils.isImmediateRetry(extraConfig)) {
            // disable max auto retry
            appOpenAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(TAG, "disable app open auto retry, adUnitId:" + adUnitId);
            }
        }
        // The revenue callback is wrapped in RevenueListenerWrapper and handled by
        // onAppOpenRevenuePaid, which looks up the request id when revenue arrives rather than
        // now.
        appOpenAd.setRevenueListener(new RevenueListenerWrapper(maxAd -> onAppOpenRevenuePaid(adUnitId, maxAd)));
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "AppOpenAd onAdLoaded "
                            + adUnitId + " adValue："
                            + maxAd.getRevenue() + " precision："
                            + maxAd.getRevenuePrecision());
                }
                // Stores the MaxAppOpenAd object, not the MaxAd, so that isReady can later call
                // the SDK's isReady on it.
                storeLoadedAd(adUnitId, findRequestId(adUnitId), appOpenAd, MaxAdUtils.buildRevenueBundle(maxAd, null));
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "AppOpenAd onAdDisplayed " + adUnitId);
                }
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "AppOpenAd onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, null));
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "AppOpenAd onAdHidden " + adUnitId);
                }
                // Closing the ad is the only lifecycle point after a show that app open reports,
                // apart from clicks and display errors. onAdDisplayed only logs.
                notifyAdClosed(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, null));
            }

            @Override
            public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "AppOpenAd onAdLoadFailed " + adUnitId);
                }
                notifyLoadFailed(adUnitId, findRequestId(adUnitId), MaxAdUtils.errorResult(error));
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "AppOpenAd onAdDisplayFailed " + adUnitId);
                }
                notifyAdError(adUnitId, findRequestId(adUnitId),
                        MaxAdUtils.describeError(error),
                        MaxAdUtils.buildFailureBundle(maxAd, null, error));
            }
        });
        // loadAd runs before notifyLoadStart here. A load that fails synchronously could therefore
        // report its failure before its start.
        appOpenAd.loadAd();
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        return appOpenAd;
    }

    /**
     * Banner loads reuse the cached view from getBannerAdView, ask APS for a bid, and start the
     * MAX load from whichever APS outcome arrives.
     */
    @Override
    public void requestBannerAd(String adUnitId, String placement, BannerSize adSize,
                                Map<String, Object> extraConfig) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "loadBannerAd：" + adUnitId);
        }
        MaxAdView maxAdView = getBannerAdView(adUnitId, placement, adSize, extraConfig);
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "loadBannerAd bannerAdView address: " + maxAdView.hashCode());
        }
        // Read again from extraConfig. It gives the same value getBannerAdView used for the
        // listeners, because both come from the same config and AdType.
        String apsAdUnitId = ApsAdRequests.getApsAdUnitId(AdType.BANNER, extraConfig);
        // All three outcomes end in loadAd, so the MAX request goes ahead whether APS returns a
        // bid, fails, or is skipped. Only the local extra parameter attached beforehand differs.
        ApsAdRequests.ApsLoadListener apsLoadListener = new ApsAdRequests.ApsLoadListener() {
            @Override
            public void onSuccess(@NonNull DTBAdResponse response) {
                // The response is attached before loadAd so it is part of this request. A later
                // request on the same cached view sets it again.
                maxAdView.setLocalExtraParameter("amazon_ad_response", response);
                maxAdView.loadAd();
            }

            @Override
            public void onFailure(@NonNull AdError error) {
                maxAdView.setLocalExtraParameter("amazon_ad_error", error);
                maxAdView.loadAd();
            }

            @Override
            public void onLoadSkipped() {
                maxAdView.loadAd();
            }
        };
        // APS is asked first, and loadAd runs only from its listener. notifyLoadStart follows
        // immediately, so it may fire before the MAX load has actually begun.
        ApsAdRequests.loadBannerFromAps(apsAdUnitId, adSize, apsLoadListener);
        notifyLoadStart(adUnitId, placement);
    }

    /**
     * Each call builds a new MaxInterstitialAd. It has the same retry, UID2 and test-mode setup as
     * banners, and loading is gated by the APS interstitial request.
     */
    @Override
    public MaxInterstitialAd createInterstitialAd(String adUnitId, Map<String, Object> extraConfig) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "loadInterAd：" + adUnitId);
        }
        Context context = getContext();
        String apsAdUnitId = ApsAdRequests.getApsAdUnitId(AdType.INTERSTITIAL, extraConfig);
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, context);
        MaxAdUtils.applyUid2ToInterstitial(context, interstitialAd);
        if (MaxAdUtils.isImmediateRetry(extraConfig)) {
            // disable max auto retry
            interstitialAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(TAG, "disable inter auto retry, adUnitId:" + adUnitId);
            }
        }
        if (AdBaseApi.isTestMode()) {
            interstitialAd.setLocalExtraParameter("pm_test_mode", true);
        }
        // The APS unit id is passed into the revenue handler's placement parameter, so it ends up
        // in the revenue bundle.
        interstitialAd.setRevenueListener(
                new RevenueListenerWrapper(maxAd -> onInterstitialRevenuePaid(adUnitId, apsAdUnitId, maxAd)));
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "InterstitialAd onAdLoaded "
                            + adUnitId + " adValue："
                            + maxAd.getRevenue() + " precision："
                            + maxAd.getRevenuePrecision());
                }
                // Stores the MaxInterstitialAd object so that isReady can query the SDK's
                // readiness for it.
                storeLoadedAd(adUnitId, findRequestId(adUnitId), interstitialAd, MaxAdUtils.buildRevenueBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                LogUtils.debugLog(TAG, "InterstitialAd onAdDisplayed " + adUnitId);
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                LogUtils.debugLog(TAG, "InterstitialAd onAdClicked " + adUnitId);
                notifyAdClicked(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                LogUtils.debugLog(TAG, "InterstitialAd onAdHidden " + adUnitId);
                notifyAdClosed(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "InterstitialAd onAdLoadFailed " + unitId);
                }
                // Both the reported id and the request id lookup use the SDK's unitId rather than
                // the captured adUnitId.
                notifyLoadFailed(unitId, findRequestId(unitId), MaxAdUtils.errorResult(error));
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "InterstitialAd onAdDisplayFailed " + adUnitId);
                }
                notifyAdError(adUnitId, findRequestId(adUnitId),
                        MaxAdUtils.describeError(error),
                        MaxAdUtils.buildFailureBundle(maxAd, apsAdUnitId, error));
            }
        });
        // Same three-way APS pattern as banners: each outcome calls loadAd, and the success and
        // failure outcomes first attach the APS response or error.
        ApsAdRequests.ApsLoadListener apsLoadListener = new ApsAdRequests.ApsLoadListener() {
            @Override
            public void onSuccess(@NonNull DTBAdResponse response) {
                interstitialAd.setLocalExtraParameter("amazon_ad_response", response);
                interstitialAd.loadAd();
            }

            @Override
            public void onFailure(@NonNull AdError error) {
                interstitialAd.setLocalExtraParameter("amazon_ad_error", error);
                interstitialAd.loadAd();
            }

            @Override
            public void onLoadSkipped() {
                interstitialAd.loadAd();
            }
        };
        ApsAdRequests.loadInterstitialFromAps(apsAdUnitId, apsLoadListener);
        // Like banners, this runs right after the APS request is sent, so it can precede the MAX
        // loadAd.
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        return interstitialAd;
    }

    /**
     * Native ads use a loader: it is configured and loads at once without APS. The loader is
     * returned so it can later render the MaxAd that was stored.
     */
    @Override
    public MaxNativeAdLoader createNativeAdLoader(String adUnitId, String placement, Map<String, Object> extraConfig) {
        Context context = getContext();
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(adUnitId, context);
        MaxAdUtils.applyUid2ToNativeLoader(context, nativeAdLoader);
        if (MaxAdUtils.isImmediateRetry(extraConfig)) {
            // disable max auto retry
            nativeAdLoader.setExtraParameter("disable_auto_retries", "true");
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(TAG, "disable native auto retry, adUnitId:" + adUnitId);
            }
        }
        nativeAdLoader.setRevenueListener(
                new RevenueListenerWrapper(maxAd -> onNativeRevenuePaid(adUnitId, placement, maxAd)));
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "native onNativeAdLoaded " + adUnitId);
                }
                // Stores the MaxAd rather than the loader or a view. showNativeAd later receives
                // the loader and that ad separately, and renders the ad into a new view.
                storeLoadedAd(adUnitId, placement, ad, MaxAdUtils.buildRevenueBundle(ad, null));
            }

            @Override
            public void onNativeAdClicked(@NonNull MaxAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "native onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, placement, MaxAdUtils.buildAdBundle(ad, null));
            }

            // An expired native ad is destroyed through its loader and dropped from pendingAds, so
            // isReady turns false. It is then reported as a load failure with AD_EXPIRED rather
            // than as an ad error.
            @Override
            public void onNativeAdExpired(@NonNull MaxAd ad) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "native onNativeAdExpired " + adUnitId);
                }
                nativeAdLoader.destroy(ad);
                pendingAds.remove(adUnitId);
                notifyLoadFailed(adUnitId, placement, AdError2.AD_EXPIRED);
            }

            @Override
            public void onNativeAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "native onNativeAdLoadFailed " + adUnitId);
                }
                notifyLoadFailed(adUnitId, placement, MaxAdUtils.errorResult(error));
            }
        });
        nativeAdLoader.loadAd();
        notifyLoadStart(adUnitId, placement);
        return nativeAdLoader;
    }

    /**
     * Rewarded ads follow the interstitial flow: setup, an APS rewarded request, and loadAd from
     * each APS outcome. They add an onUserRewarded callback.
     */
    @Override
    public MaxRewardedAd createRewardedAd(String adUnitId, Map<String, Object> extraConfig) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "loadRewardAd：" + adUnitId);
        }
        Context context = getContext();
        String apsAdUnitId = ApsAdRequests.getApsAdUnitId(AdType.REWARDED, extraConfig);
        // MaxRewardedAd.getInstance is used instead of a constructor. The listeners set below on
        // that object replace any listeners set by an earlier call for the same unit.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
        MaxAdUtils.applyUid2ToRewardedAd(context, rewardedAd);
        if (MaxAdUtils.isImmediateRetry(extraConfig)) {
            // disable max auto retry
            rewardedAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog(TAG, "disable reward auto retry, adUnitId:" + adUnitId);
            }
        }
        if (AdBaseApi.isTestMode()) {
            rewardedAd.setLocalExtraParameter("pm_test_mode", true);
        }
        rewardedAd.setRevenueListener(
                new RevenueListenerWrapper(maxAd -> onRewardedRevenuePaid(adUnitId, apsAdUnitId, maxAd)));
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward maxReward) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onUserRewarded " + adUnitId);
                }
                // The reward is reported with the request id looked up when the reward happens,
                // plus a bundle with the APS unit id.
                notifyRewarded(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onAdDisplayed " + adUnitId);
                }
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onAdLoaded "
                            + adUnitId + " adValue："
                            + maxAd.getRevenue() + " precision："
                            + maxAd.getRevenuePrecision());
                }
                storeLoadedAd(adUnitId, findRequestId(adUnitId), rewardedAd, MaxAdUtils.buildRevenueBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onAdClicked " + adUnitId);
                }
                notifyAdClicked(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onAdHidden " + adUnitId);
                }
                notifyAdClosed(adUnitId, findRequestId(adUnitId), MaxAdUtils.buildAdBundle(maxAd, apsAdUnitId));
            }

            @Override
            public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onAdLoadFailed " + adUnitId);
                }
                notifyLoadFailed(adUnitId, findRequestId(adUnitId), MaxAdUtils.errorResult(error));
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog(TAG, "RewardedAd onAdDisplayFailed " + adUnitId);
                }
                notifyAdError(adUnitId, findRequestId(adUnitId),
                        MaxAdUtils.describeError(error),
                        MaxAdUtils.buildFailureBundle(maxAd, apsAdUnitId, error));
            }
        });
        ApsAdRequests.ApsLoadListener apsLoadListener = new ApsAdRequests.ApsLoadListener() {
            @Override
            public void onSuccess(@NonNull DTBAdResponse response) {
                rewardedAd.setLocalExtraParameter("amazon_ad_response", response);
                rewardedAd.loadAd();
            }

            @Override
            public void onFailure(@NonNull AdError error) {
                rewardedAd.setLocalExtraParameter("amazon_ad_error", error);
                rewardedAd.loadAd();
            }

            @Override
            public void onLoadSkipped() {
                rewardedAd.loadAd();
            }
        };
        ApsAdRequests.loadRewardedFromAps(apsAdUnitId, apsLoadListener);
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        return rewardedAd;
    }

    /**
     * Shows without passing an Activity and without a null check. notifyShow is sent as soon as
     * showAd returns, not when onAdDisplayed fires, which only logs.
     */
    @Override
    public void showAppOpenAd(String adUnitId, MaxAppOpenAd ad) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "showAppOpenAd: " + adUnitId);
        }
        ad.showAd();
        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * Moves the cached banner view into the given container and reports the show. The same view
     * may move between containers over time.
     */
    @Override
    public void showBannerAd(String adUnitId, MaxAdView ad, ViewGroup container) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "showBanner: " + adUnitId);
        }
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "showBanner bannerAdView address: " + ad.hashCode());
        }
        ad.setVisibility(View.VISIBLE);
        // The container is made visible only when it is not already visible, so a VISIBLE
        // container is left untouched.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // The container is cleared first. If the banner was already inside this container, this
        // detaches it, and getParent below returns null.
        container.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        // Android throws IllegalStateException when addView is given a view that still has a
        // parent. The old parent is therefore cleared, which also removes any other children it
        // held.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeAllViews();
        }
        container.addView(ad, lp);
        // AdTaskRunner is told before notifyShow, so its banner bookkeeping for this unit runs
        // first.
        AdTaskRunner.onBannerShown(adUnitId);
        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * A full-screen interstitial needs the current Activity. When there is none, only
     * notifyShowError is sent and notifyShow is skipped.
     */
    @Override
    public void showInterstitialAd(String adUnitId, MaxInterstitialAd ad) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "showInterAd: " + adUnitId);
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError2.SHOW_FAILED.withMessage("home activity is null"));
        } else {
            ad.showAd(activity);
            notifyShow(adUnitId, findRequestId(adUnitId), false);
        }
    }

    @Override
    public void showNativeAd(String adUnitId, MaxNativeAdLoader nativeAdLoader,
                             MaxAd ad, ViewGroup container, int layoutResId) {
        // Any layout id other than -100 is used exactly as given.
        int finalLayoutId = layoutResId;
        // -100 selects the default native banner layout for the device size
        if (layoutResId == -100) {
            // Tablets get the 90 layout, every other device gets the 50 layout, decided by
            // DisplayUtils.isTablet on the adapter context.
            finalLayoutId = DisplayUtils.isTablet(getContext())
                    ? LayoutIds.ad_max_native_banner_90 : LayoutIds.ad_max_native_banner_50;
        }
        MaxNativeAdView maxNativeAdView = createNativeAdView(finalLayoutId);
        long start = System.currentTimeMillis();
        // Rendering runs synchronously on the calling thread, and the elapsed time in milliseconds
        // is logged in debug mode.
        nativeAdLoader.render(maxNativeAdView, ad);
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "render native ad cost time:" + (System.currentTimeMillis() - start));
        }
        // The container's previous children are replaced by the newly rendered view, and the
        // container is made visible on every call.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.addView(maxNativeAdView);
        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * Same Activity check as interstitials: with no current Activity, only the show error is
     * reported.
     */
    @Override
    public void showRewardedAd(String adUnitId, MaxRewardedAd ad) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(TAG, "showRewardAd: " + adUnitId);
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError2.SHOW_FAILED.withMessage("home activity is null"));
        } else {
            ad.showAd(activity);
            notifyShow(adUnitId, findRequestId(adUnitId), false);
        }
    }

    /**
     * Banner revenue is handed to AdTaskRunner.runRevenueTask keyed by ad unit id instead of being
     * reported directly from the SDK callback, as other formats are.
     */
    private void dispatchBannerRevenue(String adUnitId, String placement, String apsAdId, MaxAd maxAd) {
        AdTaskRunner.runRevenueTask(adUnitId, () -> onBannerRevenuePaid(adUnitId, maxAd, placement, apsAdId));
    }

    /**
     * A static helper that opens the MAX mediation debugger through the SDK instance obtained from
     * the given Activity.
     */
    public static void showMediationDebugger2(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    @Override
    public HashSet<String> getAdActivities() {
        // The ad Activity class names come from MaxAdUtils, not from this class.
        return MaxAdUtils.getAdActivityClasses();
    }

    @Override
    public void initSdk(Application application, String initId, Map<String, Object> extraConfig,
                        AdInitCallback initCallback) {
        // Initialization is delegated entirely to AdSdkInitializer, and initCallback is passed
        // through unchanged.
        AdSdkInitializer.init(application, initId, extraConfig, initCallback);
    }

    @Override
    public String getPlatform() {
        // Returns the APPLOVINMAX network's name as this adapter's platform id.
        return AdNetwork.APPLOVINMAX.getName();
    }
}
