/*
 * Connects the mediation layer's load, bid and show calls to abstract hooks that a subclass
 * implements with the network's SDK. Each load or bid entry point registers the request. If the
 * SDK is already initialized it calls its hook at once; otherwise it defers the hook through
 * waitForInit and reports an init error as a load failure. Results come back through two methods
 * that both ignore placements no longer in loadingPlacements: cacheLoadedAd parks bid results in
 * loadedAds, and onAdReadyToPresent puts showable ads in ads. Show methods remove the ad from ads
 * before handing it to a display hook, so a stored ad is handed over only once.
 */
package com.minovex.adsdk.mediation.bigo;

import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.ad.banner.BigoAdView;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.RewardVideoAd;
import core.AdEventData;
import core.AdType;
import core.BannerSize;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

public abstract class BigoMediationAdapter extends MediationAdapter {

    /**
     * Static, so every instance of every subclass shares it. It maps a placement to an ad ready to
     * show. onAdReadyToPresent fills it, and the show methods and destroy empty it. canLoad and
     * isReady read only this map.
     */
    public static Map<String, Ad> ads = new HashMap<>();
    /**
     * Also static. It holds bid results stored by cacheLoadedAd until a fetchBidding call takes
     * them out. canLoad does not consult this map, so a placement with a parked bid can still
     * start a new load.
     */
    public static Map<String, Ad> loadedAds = new HashMap<>();
    /**
     * Per instance. It holds the native ad last shown for each placement, so that showNativeAd can
     * destroy it when a newer one replaces it.
     */
    public final Map<String, NativeAd> nativeAds = new HashMap<>();
    /**
     * Per instance. Holds the banner last shown for each placement, destroyed when the next show
     * replaces it.
     */
    private final Map<String, BigoAdView> displayedBanners = new HashMap<>();

    /**
     * A placement may load only when no request for it is in flight and no showable ad is stored
     * for it.
     */
    @Override
    public boolean canLoad(String placement) {
        LogUtils.debugLog("ADSDK_BigoAdapter", "canLoad: " + placement);
        return !loadingPlacements.contains(placement) && !ads.containsKey(placement);
    }

    /**
     * Stops tracking the placement as loading, so later results are ignored by cacheLoadedAd and
     * onAdReadyToPresent. It then destroys both a parked bid result and a showable ad. Either may
     * be absent, in which case destroyAdObject receives null. Displayed banners and native ads are
     * not touched.
     */
    @Override
    public void destroy(String placement) {
        loadingPlacements.remove(placement);
        destroyAdObject(loadedAds.remove(placement));
        Ad ad = ads.remove(placement);
        destroyAdObject(ad);
    }

    /**
     * Asks the subclass whether the stored ad is still valid. A placement with nothing in ads is
     * not ready.
     */
    @Override
    public boolean isReady(String placement) {
        if (ads.containsKey(placement)) {
            Ad ad = ads.get(placement);
            return isAdReady(ad);
        }
        return false;
    }

    /**
     * Registers the request before anything else, then loads now or, before init, continues in
     * continueBannerLoad once waitForInit reports success or an error.
     */
    @Override
    public void loadBannerAd(final AdEventData op, final BannerSize size, final Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onLoadAdWithExtras(op, size, op.getExtras());
        } else {
            waitForInit(placement, (success, error) -> continueBannerLoad(op, size, placement, success, error));
        }
    }

    /**
     * On success this runs the same banner load as the initialized path. On failure it reports the
     * init error with the request id taken from op.
     */
    private void continueBannerLoad(final AdEventData op,
                    final BannerSize size, final String placement, boolean success,
                    AdError2 error) {
        if (success) {
            onLoadAdWithExtras(op, size, op.getExtras());
        } else {
            notifyLoadFailed(placement, op.getRequestId(), error);
        }
    }

    /**
     * Moves a parked bid result out of loadedAds and hands it to onPresentLoadedAd. Only the
     * listener is stored here, with no new loading registration. If no bid is parked, the hook
     * receives null.
     */
    @Override
    public void fetchBiddingBannerAd(final AdEventData op, Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        loadListeners.put(placement, callback);
        final Ad cachedAd = loadedAds.remove(op.getAdUnitId());
        onPresentLoadedAd(op, cachedAd);
    }

    /**
     * Bid path for banners. It follows the same register-then-wait pattern as loadBannerAd, but
     * its hook is onLoadNativeAdReady.
     */
    @Override
    public void requestBannerBid(final AdEventData op, final BannerSize size, final Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onLoadNativeAdReady(op, size);
        } else {
            waitForInit(placement, (success, error) -> continueNativeLoad(op, size, placement, success, error));
        }
    }

    /**
     * Unlike continueBannerLoad, the failure branch looks up the request id by placement with
     * findRequestId.
     */
    private void continueNativeLoad(final AdEventData op,
                    final BannerSize size, final String placement, boolean success,
                    AdError2 error) {
        if (success) {
            onLoadNativeAdReady(op, size);
        } else {
            notifyLoadFailed(placement, findRequestId(placement), error);
        }
    }

    /**
     * Hands the parked bid result, or null if none, to onPresentCachedAd after the listener has
     * been stored.
     */
    @Override
    public void fetchBiddingInterstitial(final String placement, Adapter.LoadListener callback) {
        loadListeners.put(placement, callback);
        Ad ad = loadedAds.remove(placement);
        onPresentCachedAd(placement, ad);
    }

    /**
     * Registers the request, then runs onInterstitialReady now, or after init through
     * continueInterstitialLoad.
     */
    @Override
    public void bidInterstitial(final AdEventData op, final Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onInterstitialReady(placement);
        } else {
            waitForInit(op.getAdUnitId(), (success, error) -> continueInterstitialLoad(placement, success, error));
        }
    }

    private void continueInterstitialLoad(final String placement, boolean success, AdError2 error) {
        if (success) {
            onInterstitialReady(placement);
        } else {
            notifyLoadFailed(placement, findRequestId(placement), error);
        }
    }

    /**
     * Registers the request, then runs onVideoReady now, or after init through
     * continueRewardVideoLoad.
     */
    @Override
    public void loadRewarded(final AdEventData op, final Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onVideoReady(placement);
        } else {
            waitForInit(placement, (success, error) -> continueRewardVideoLoad(placement, success, error));
        }
    }

    private void continueRewardVideoLoad(final String placement, boolean success, AdError2 error) {
        if (success) {
            onVideoReady(placement);
        } else {
            notifyLoadFailed(placement, findRequestId(placement), error);
        }
    }

    /**
     * Only requests whose placementAdType extra is AdType.BANNER go on. A missing extra, or any
     * other type, fails at once and before registerLoad. For another type, the message is native_
     * followed by that type's value. An extra of another class would throw at the cast.
     */
    @Override
    public void loadNativeAd(final AdEventData op, final Adapter.LoadListener callback) {
        Object adType = op.getExtra("placementAdType");
        if (adType == null) {
            notifyLoadFailed(op.getAdUnitId(), op.getRequestId(), AdError2.LOAD_FAILED.withMessage("placementAdType is null"));
            return;
        }
        AdType type = (AdType) adType;
        if (type != AdType.BANNER ) {
            notifyLoadFailed(op.getAdUnitId(), op.getRequestId(), AdError2.LOAD_FAILED.withMessage("native_" + type.value));
            return;
        }

        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onBannerReady(op);
        } else {
            waitForInit(placement, (success, error) -> continuePlacementTypeLoad(op, success, error));
        }

    }

    /**
     * Init continuation for loadNativeAd. Since op carries both the placement and the request id,
     * nothing needs to be looked up.
     */
    private void continuePlacementTypeLoad(final AdEventData op,
                    boolean success, AdError2 error) {
        if (success) {
            onBannerReady(op);
        } else {
            notifyLoadFailed(op.getAdUnitId(), op.getRequestId(), error);
        }
    }

    /**
     * The parked rewarded bid result, or null, goes to onPresentCachedInterstitial.
     */
    @Override
    public void fetchBiddingRewarded(String placement, Adapter.LoadListener callback) {
        loadListeners.put(placement, callback);
        Ad cacheAd = loadedAds.remove(placement);
        onPresentCachedInterstitial(placement, cacheAd);
    }

    /**
     * Registers the request, then runs onNativeLoaded now, or after init through
     * continueNativeViewLoad.
     */
    @Override
    public void bidRewarded(final AdEventData op, final Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onNativeLoaded(op.getAdUnitId());
        } else {
            waitForInit(placement, (success, error) -> continueNativeViewLoad(placement, success, error));
        }
    }

    private void continueNativeViewLoad(final String placement,
                    boolean success, AdError2 error) {
        if (success) {
            onNativeLoaded(placement);
        } else {
            notifyLoadFailed(placement, findRequestId(placement), error);
        }
    }

    /**
     * Registers the request, then runs onVideoAdReady now, or after init through
     * continueVideoLoad.
     */
    @Override
    public void loadInterstitial(final AdEventData op, Adapter.LoadListener callback) {
        final String placement = op.getAdUnitId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            onVideoAdReady(placement);
        } else {
            waitForInit(placement, (success, error) -> continueVideoLoad(placement, success, error));
        }
    }

    private void continueVideoLoad(final String placement,
                    boolean success, AdError2 error) {
        if (success) {
            onVideoAdReady(placement);
        } else {
            notifyLoadFailed(placement, findRequestId(placement), error);
        }
    }

    /**
     * Stores the show listener first, so that even the missing-ad error can reach the caller. The
     * ad is removed from ads, rendered through renderBannerView and recorded in displayedBanners.
     * The banner it replaces, or null, goes to destroyAdObject only after the new one is rendered.
     */
    @Override
    public void showBiddingBannerAd(String placement, ViewGroup bannerLayout, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        if (!ads.containsKey(placement)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        // This cast assumes the placement was loaded as a banner; any other Ad type throws here.
        BigoAdView adView = (BigoAdView) ads.remove(placement);
        renderBannerView(placement, adView, bannerLayout);
        destroyAdObject(displayedBanners.put(placement, adView));
    }

    /**
     * Same flow as showBiddingBannerAd, but the banner is rendered through attachBannerView.
     */
    @Override
    public void showBannerAd(String placement, ViewGroup bannerLayout, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        if (!ads.containsKey(placement)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        BigoAdView adView = (BigoAdView) ads.remove(placement);
        attachBannerView(placement, adView, bannerLayout);
        destroyAdObject(displayedBanners.put(placement, adView));
    }

    /**
     * Removing the interstitial from ads before showing it makes isReady false and lets canLoad
     * accept a new load right away.
     */
    @Override
    public void showBiddingInterstitial(String placement, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        if (!ads.containsKey(placement)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        InterstitialAd interstitialAd = (InterstitialAd) ads.remove(placement);
        displayInterstitialAd(placement, interstitialAd);
    }

    /**
     * Same flow as showBiddingInterstitial, but the ad is displayed through displayInterstitial.
     */
    @Override
    public void showInterstitial(String placement, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        if (!ads.containsKey(placement)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        InterstitialAd interstitialAd = (InterstitialAd) ads.remove(placement);
        displayInterstitial(placement, interstitialAd);
    }

    @Override
    public void showNativeAd(String placement, ViewGroup layout, int template, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        // Removes first and then tests the result for null, so an absent entry and an entry
        // holding null both end in the show error.
        NativeAd ad = (NativeAd) ads.remove(placement);
        if (ad == null) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        displayNativeAd(placement, ad, layout, template);
        // keep the shown ad and release the one it replaces
        NativeAd previousAd = nativeAds.remove(placement);
        nativeAds.put(placement, ad);
        destroyAdObject(previousAd);
    }

    /**
     * Same flow for rewarded video, shown through displayRewardVideoAd. A stored ad of another
     * type fails the cast.
     */
    @Override
    public void showBiddingRewarded(String placement, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        if (!ads.containsKey(placement)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        Ad ad = ads.remove(placement);
        RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
        displayRewardVideoAd(placement, rewardVideoAd);
    }

    /**
     * Same flow as showBiddingRewarded, but the ad is displayed through displayRewardVideo.
     */
    @Override
    public void showRewarded(String placement, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        if (!ads.containsKey(placement)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        Ad ad = ads.remove(placement);
        RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
        displayRewardVideo(placement, rewardVideoAd);
    }

    /**
     * Receives a bid result. If the placement is no longer loading, for example after destroy, the
     * result is ignored. Otherwise it is parked in loadedAds, replacing any earlier entry, and bid
     * success is reported under realPlacement.
     */
    public void cacheLoadedAd(final Ad ad, String placement, String realPlacement, final Bundle data) {
        if (!loadingPlacements.contains(placement)) {
            return;
        }
        loadedAds.put(placement, ad);
        super.notifyBidSuccess(placement, realPlacement, data);
    }

    /**
     * Stores a showable ad in ads, which is what lets isReady become true, and reports load
     * success. It applies the same loading check as cacheLoadedAd.
     */
    public void onAdReadyToPresent(final Ad ad,
                                      String placement, String realPlacement, final Bundle data) {
        if (!loadingPlacements.contains(placement)) {
            return;
        }
        ads.put(placement, ad);
        super.notifyLoadSuccess(placement, realPlacement, data);
    }

    /**
     * Reports a click with an empty Bundle of extras.
     */
    public void notifyAdEvent(String placement, String realPlacement) {
        super.notifyAdClicked(placement, realPlacement, new Bundle());
    }

    /**
     * Called with null from destroyAd and the banner and native shows when there is nothing to
     * release.
     */
    public abstract void destroyAdObject(Object ad);

    /**
     * Decides readiness for isReady. It receives the stored entry, and is never called for a
     * placement with no entry.
     */
    public abstract boolean isAdReady(Object ad);

    public abstract void onLoadAdWithExtras(final AdEventData o,
                                               final BannerSize size, final Map<String, Object> extras);

    public abstract void displayNativeAd(String placement, NativeAd ad, ViewGroup layout,
                                            int template);

    public abstract void displayInterstitialAd(String placement, InterstitialAd ad);

    public abstract void displayInterstitial(String placement, InterstitialAd ad);

    public abstract void displayRewardVideoAd(String placement, RewardVideoAd ad);

    public abstract void displayRewardVideo(String placement, RewardVideoAd ad);

    public abstract void renderBannerView(String placement, BigoAdView ad, ViewGroup layout);

    public abstract void attachBannerView(String placement, BigoAdView ad, ViewGroup layout);

    public abstract void onPresentCachedAd(String placement, Ad ad);

    public abstract void onPresentCachedInterstitial(String placement, Ad ad);

    public abstract void onPresentLoadedAd(final AdEventData op, final Ad ad);

    public abstract void onLoadNativeAdReady(final AdEventData op,
                                                final BannerSize size);

    public abstract void onInterstitialReady(String placement);

    public abstract void onVideoReady(String placement);

    public abstract void onBannerReady(AdEventData op);

    public abstract void onNativeLoaded(String placement);

    public abstract void onVideoAdReady(String placement);

}
