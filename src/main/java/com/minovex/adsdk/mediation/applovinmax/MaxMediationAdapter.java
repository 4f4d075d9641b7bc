/*
 * Runs loading and showing of MAX ads for a mediation layer, and leaves creating, requesting and
 * displaying the actual objects to subclasses through abstract hooks. State lives in three maps
 * keyed by the caller's unit id. loadedAds keeps reusable MAX ad objects or native loaders,
 * pendingAds keeps a finished ad that has not yet been shown, and displayedAds keeps the banner
 * view or native ad on screen. A load registers itself first. It then reloads an existing object,
 * creates one if the SDK is ready, or waits for init and resumes through a matching WhenReady
 * method. A show removes the pending ad, records the show listener and hands the ad to the
 * subclass.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.os.Bundle;
import android.view.ViewGroup;

import ads.init.MaxAdUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import core.AdEventData;
import core.BannerSize;

public abstract class MaxMediationAdapter extends MediationAdapter {

    /**
     * These are long-lived objects that are reloaded in place by later loads. After a banner
     * rotation, this map also holds the banner view shown before.
     */
    protected final Map<String, Object> loadedAds = new HashMap<>();
    /**
     * Filled by storeLoadedAd and emptied by each show. While a unit id has an entry here, canLoad
     * returns false.
     */
    protected final Map<String, Object> pendingAds = new HashMap<>();
    /**
     * Only banners and natives use this map. It holds what is on screen now, so the next show can
     * recycle or destroy it.
     */
    protected final Map<String, Object> displayedAds = new HashMap<>();

    @Override
    public boolean canLoad(String adId) {
        // A new load is refused while a loaded ad waits unshown in pendingAds, or while the id is
        // in loadingPlacements.
        return !pendingAds.containsKey(adId) && !loadingPlacements.contains(adId);
    }

    /**
     * There are three paths: reload a stored object, create one now, or wait for SDK init. Only
     * the reload path reports load start from this class.
     */
    @Override
    public void fetchAppOpenAd(AdEventData adEventData, Adapter.LoadListener listener) {
        // This runs on every path, the init-wait path included, before any object is touched.
        registerLoad(adEventData, listener);
        final String adId = adEventData.getAdUnitId();
        // A stored object is reloaded rather than recreated. MAX fires the new result on the
        // listeners the object already has.
        if (loadedAds.containsKey(adId)) {
            LogUtils.debugLog("ADSDK_MaxMediationAdapter", "MaxAppOpenAd is not null, only need to load");
            MaxAppOpenAd maxAppOpenAd = (MaxAppOpenAd) loadedAds.get(adId);
            if (maxAppOpenAd != null) {
                // This is reapplied before each reload so the reused ad picks up the current
                // getContext().
                MaxAdUtils.applyUid2ToAppOpenAd(getContext(), maxAppOpenAd);
                maxAppOpenAd.loadAd();
            }
            notifyLoadStart(adId, findRequestId(adId));
        } else if (sdkInitialized) {
            loadAppOpenAd(adId, adEventData.getExtras());
        } else {
            // The callback carries whether init succeeded. The WhenReady method either creates the
            // ad or reports the init error as a load failure.
            waitForInit(adId, (initSuccess, error) -> loadAppOpenWhenReady(adId, adEventData, initSuccess, error));
        }
    }

    /**
     * Follows the same reload, create or wait flow as the app-open load, for a MaxRewardedAd.
     */
    @Override
    public void loadRewarded(AdEventData adEventData, Adapter.LoadListener listener) {
        registerLoad(adEventData, listener);
        final String adId = adEventData.getAdUnitId();
        if (loadedAds.containsKey(adId)) {
            LogUtils.debugLog("ADSDK_MaxMediationAdapter", "MaxRewardedAd is not null, only need to load");
            MaxRewardedAd ad = (MaxRewardedAd) loadedAds.get(adId);
            if (ad != null) {
                MaxAdUtils.applyUid2ToRewardedAd(getContext(), ad);
                ad.loadAd();
            }
            notifyLoadStart(adId, findRequestId(adId));
        } else if (sdkInitialized) {
            loadRewardedAd(adId, adEventData.getExtras());
        } else {
            waitForInit(adId, (initSuccess, error) -> loadRewardedWhenReady(adId, adEventData, initSuccess, error));
        }
    }

    /**
     * Follows the same reload, create or wait flow as the app-open load, for a MaxInterstitialAd.
     */
    @Override
    public void loadInterstitial(AdEventData adEventData, Adapter.LoadListener listener) {
        registerLoad(adEventData, listener);
        final String adId = adEventData.getAdUnitId();
        if (loadedAds.containsKey(adId)) {
            LogUtils.debugLog("ADSDK_MaxMediationAdapter", "MaxInterstitialAd is not null, only need to load");
            MaxInterstitialAd ad = (MaxInterstitialAd) loadedAds.get(adId);
            if (ad != null) {
                MaxAdUtils.applyUid2ToInterstitial(getContext(), ad);
                ad.loadAd();
            }
            notifyLoadStart(adId, findRequestId(adId));
        } else if (sdkInitialized) {
            loadInterstitialAd(adId, adEventData.getExtras());
        } else {
            waitForInit(adId, (initSuccess, error) -> loadInterstitialWhenReady(adId, adEventData, initSuccess, error));
        }
    }

    /**
     * What is stored and reused here is a MaxNativeAdLoader, not an ad. Each reload asks the
     * loader for a fresh native ad.
     */
    @Override
    public void loadNativeAd(AdEventData adEventData, Adapter.LoadListener listener) {
        registerLoad(adEventData, listener);
        final String adId = adEventData.getAdUnitId();
        // Native uses the unit id carried by the event, not findRequestId(adId). It is used for
        // loading, for load start and for failure reports.
        final String maxAdUnitId = adEventData.getRequestId();
        final Map<String, Object> extras = adEventData.getExtras();

        if (loadedAds.containsKey(adId)) {
            LogUtils.debugLog("ADSDK_MaxMediationAdapter", "MaxNativeAdLoader is not null, not need to load");
            MaxNativeAdLoader loader = (MaxNativeAdLoader) loadedAds.get(adId);
            if (loader != null) {
                MaxAdUtils.applyUid2ToNativeLoader(getContext(), loader);
                loader.loadAd();
            }
            notifyLoadStart(adId, maxAdUnitId);
        } else if (sdkInitialized) {
            loadNativeAd(adId, maxAdUnitId, extras);
        } else {
            waitForInit(adId, (initSuccess, error) ->
                    loadNativeWhenReady(adId, maxAdUnitId, extras, initSuccess, error));
        }
    }

    /**
     * Banners never check loadedAds. Every call, whether the SDK is ready or the call waits for
     * init, ends in a fresh requestBannerAd.
     */
    @Override
    public void loadBannerAd(AdEventData adEventData, BannerSize bannerSize, Adapter.LoadListener listener) {
        registerLoad(adEventData, listener);
        final String adId = adEventData.getAdUnitId();
        final String maxAdUnitId = adEventData.getRequestId();
        final Map<String, Object> extras = adEventData.getExtras();

        if (sdkInitialized) {
            requestBannerAd(adId, maxAdUnitId, bannerSize, extras);
        } else {
            waitForInit(adId, (initSuccess, error) ->
                    loadBannerWhenReady(adId, maxAdUnitId, bannerSize, extras, initSuccess, error));
        }
    }

    /**
     * The pending ad is removed before the subclass gets it, so each loaded ad is shown at most
     * once, and canLoad allows a new load straight after. If nothing was pending, the subclass
     * receives null.
     */
    @Override
    public void showInterstitial(String unitId, Adapter.ShowListener callback) {
        super.showInterstitial(unitId, callback);
        // The listener is stored before the subclass call, so any callback that call triggers can
        // already find it.
        showListeners.put(unitId, callback);
        showInterstitialAd(unitId, (MaxInterstitialAd) pendingAds.remove(unitId));
    }

    /**
     * Handles a pending rewarded ad the same way as the interstitial show, including passing null
     * when nothing was pending.
     */
    @Override
    public void showRewarded(String unitId, Adapter.ShowListener callback) {
        super.showRewarded(unitId, callback);
        showListeners.put(unitId, callback);
        showRewardedAd(unitId, (MaxRewardedAd) pendingAds.remove(unitId));
    }

    /**
     * Handles a pending app-open ad the same way as the interstitial show, including passing null
     * when nothing was pending.
     */
    @Override
    public void showAppOpenAd(String unitId, Adapter.ShowListener callback) {
        super.showAppOpenAd(unitId, callback);
        showListeners.put(unitId, callback);
        showAppOpenAd(unitId, (MaxAppOpenAd) pendingAds.remove(unitId));
    }

    /**
     * Unlike the full-screen formats, a missing pending banner is reported as a show error here
     * and never reaches the subclass.
     */
    @Override
    public void showBannerAd(String unitId, ViewGroup container, Adapter.ShowListener callback) {
        super.showBannerAd(unitId, container, callback);
        showListeners.put(unitId, callback);
        Object pendingAd = pendingAds.remove(unitId);
        if (pendingAd == null) {
            notifyShowError(unitId, AdError2.SHOW_ERROR.withMessage("banner ad is null"));
            return;
        }
        MaxAdView adView = (MaxAdView) pendingAd;
        // 排除已加载并在展示的
        loadedAds.remove(unitId);
        Object oldBannerView = displayedAds.remove(unitId);
        if (oldBannerView != null) {
            loadedAds.put(unitId, oldBannerView);
        }
        displayedAds.put(unitId, adView);
        showBannerAd(unitId, adView, container);
    }

    /**
     * Needs both the stored loader and a pending MaxAd. The loader is checked first.
     */
    @Override
    public void showNativeAd(String unitId, ViewGroup container, int adChoicesPlacement, Adapter.ShowListener callback) {
        super.showNativeAd(unitId, container, adChoicesPlacement, callback);
        showListeners.put(unitId, callback);
        // This returns before pendingAds is touched. Any pending native ad stays there, and
        // canLoad keeps refusing new loads for this id.
        if (!loadedAds.containsKey(unitId)) {
            notifyShowError(unitId, AdError2.SHOW_ERROR.withMessage("ad loader is null"));
            return;
        }
        MaxNativeAdLoader loader = (MaxNativeAdLoader) loadedAds.get(unitId);
        Object pendingAd = pendingAds.remove(unitId);
        if (pendingAd == null) {
            notifyShowError(unitId, AdError2.SHOW_ERROR.withMessage("native ad is null"));
            return;
        }
        MaxAd maxAd = (MaxAd) pendingAd;
        // 排除已加载并在展示的
        Object oldNativeAd = displayedAds.remove(unitId);
        if (oldNativeAd != null) {
            // The old ad is destroyed through the loader before the new one is recorded, so
            // displayedAds never holds more than one native ad per unit id.
            loader.destroy((MaxAd) oldNativeAd);
        }
        displayedAds.put(unitId, maxAd);
        showNativeAd(unitId, loader, maxAd, container, adChoicesPlacement);
    }

    /**
     * This is how a finished load becomes showable. It replaces any older pending ad for the id,
     * then reports success with the given unit id and options.
     */
    public void storeLoadedAd(String unitId, String adUnitId, Object loadedAd, Bundle loadedOption) {
        pendingAds.put(unitId, loadedAd);
        notifyLoadSuccess(unitId, adUnitId, loadedOption);
    }

    /**
     * Storing the object makes later fetchAppOpenAd calls take the reload path. A null from the
     * subclass reports LOAD_ERROR and stores nothing.
     */
    private void loadAppOpenAd(String unitId, Map<String, Object> extras) {
        MaxAppOpenAd appOpenAd = createAppOpenAd(unitId, extras);
        if (appOpenAd != null) {
            loadedAds.put(unitId, appOpenAd);
        } else {
            notifyLoadFailed(unitId, findRequestId(unitId), AdError2.LOAD_ERROR.withMessage("maxAppOpenAd is null"));
        }
    }

    private void loadRewardedAd(String unitId, Map<String, Object> extras) {
        MaxRewardedAd rewardedAd = createRewardedAd(unitId, extras);
        if (rewardedAd != null) {
            loadedAds.put(unitId, rewardedAd);
        } else {
            notifyLoadFailed(unitId, findRequestId(unitId), AdError2.LOAD_ERROR.withMessage("MaxRewardedAd is null"));
        }
    }

    private void loadInterstitialAd(String unitId, Map<String, Object> extras) {
        MaxInterstitialAd interstitialAd = createInterstitialAd(unitId, extras);
        if (interstitialAd != null) {
            loadedAds.put(unitId, interstitialAd);
        } else {
            notifyLoadFailed(unitId, findRequestId(unitId), AdError2.LOAD_ERROR.withMessage("maxInterstitialAd is null"));
        }
    }

    /**
     * Failures here are reported with the id passed in from the event, not with findRequestId.
     */
    private void loadNativeAd(String unitId, String adUnitId, Map<String, Object> extras) {
        MaxNativeAdLoader maxNativeAdLoader = createNativeAdLoader(unitId, adUnitId, extras);
        if (maxNativeAdLoader != null) {
            loadedAds.put(unitId, maxNativeAdLoader);
        } else {
            notifyLoadFailed(unitId, adUnitId, AdError2.LOAD_ERROR.withMessage("MaxNativeAd is null"));
        }
    }

    private void loadAppOpenWhenReady(String unitId, AdEventData adEventData,
                                      boolean initSuccess, AdError2 error) {
        // A false initSuccess means init failed. The load is then reported failed with that error and
        // nothing is created.
        if (initSuccess) {
            loadAppOpenAd(unitId, adEventData.getExtras());
        } else {
            notifyLoadFailed(unitId, findRequestId(unitId), error);
        }
    }

    private void loadRewardedWhenReady(String unitId, AdEventData adEventData,
                                       boolean initSuccess, AdError2 error) {
        if (initSuccess) {
            loadRewardedAd(unitId, adEventData.getExtras());
        } else {
            notifyLoadFailed(unitId, findRequestId(unitId), error);
        }
    }

    private void loadInterstitialWhenReady(String unitId, AdEventData adEventData,
                                           boolean initSuccess, AdError2 error) {
        if (initSuccess) {
            loadInterstitialAd(unitId, adEventData.getExtras());
        } else {
            notifyLoadFailed(unitId, findRequestId(unitId), error);
        }
    }

    /**
     * Unlike the other WhenReady methods, native and banner report an init failure with the id the
     * event carried, not with findRequestId.
     */
    private void loadNativeWhenReady(String unitId, String adUnitId, Map<String, Object> extras,
                                     boolean initSuccess, AdError2 error) {
        if (initSuccess) {
            loadNativeAd(unitId, adUnitId, extras);
        } else {
            notifyLoadFailed(unitId, adUnitId, error);
        }
    }

    private void loadBannerWhenReady(String unitId, String maxAdUnitId, BannerSize bannerSize,
                                     Map<String, Object> extras, boolean initSuccess, AdError2 error) {
        if (initSuccess) {
            requestBannerAd(unitId, maxAdUnitId, bannerSize, extras);
        } else {
            notifyLoadFailed(unitId, maxAdUnitId, error);
        }
    }

    /**
     * Returning null marks creation as failed, and the base class then reports LOAD_ERROR.
     */
    public abstract MaxAppOpenAd createAppOpenAd(String unitId, Map<String, Object> extras);

    /**
     * appOpenAd is whatever pendingAds held and may be null.
     */
    public abstract void showAppOpenAd(String unitId, MaxAppOpenAd appOpenAd);

    public abstract MaxRewardedAd createRewardedAd(String unitId, Map<String, Object> extras);

    public abstract void showRewardedAd(String unitId, MaxRewardedAd rewardedAd);

    public abstract MaxInterstitialAd createInterstitialAd(String unitId, Map<String, Object> extras);

    public abstract void showInterstitialAd(String unitId, MaxInterstitialAd interstitialAd);

    /**
     * adUnitId is the event's request id, not the caller's unit id.
     */
    public abstract MaxNativeAdLoader createNativeAdLoader(String unitId, String adUnitId,
                                                           Map<String, Object> extras);

    /**
     * Called only after both the loader and the ad have been checked non-null, and after any older
     * native ad has been destroyed.
     */
    public abstract void showNativeAd(String unitId, MaxNativeAdLoader loader, MaxAd ad,
                                      ViewGroup container, int adChoicesPlacement);

    /**
     * Nothing is stored by the base class for banners. The loaded view must reach pendingAds, as
     * storeLoadedAd does, or showBannerAd reports an error.
     */
    public abstract void requestBannerAd(String unitId, String adUnitId, BannerSize bannerSize,
                                         Map<String, Object> extras);

    /**
     * adView is never null here, and it is already recorded in displayedAds.
     */
    public abstract void showBannerAd(String unitId, MaxAdView adView, ViewGroup container);
}
