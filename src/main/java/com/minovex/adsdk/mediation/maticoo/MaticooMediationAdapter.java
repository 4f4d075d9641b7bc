package com.minovex.adsdk.mediation.maticoo;

import android.os.Bundle;
import android.view.ViewGroup;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import core.AdEventData;
import core.BannerSize;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

/**
 * Base for banner adapters that keep one loaded banner per placement. bannerAds is static, so the
 * cache is shared by every instance.
 */
public abstract class MaticooMediationAdapter extends MediationAdapter {
    public static Map<String, Object> bannerAds = new HashMap<>();
    /** Per placement: the banner last shown, destroyed when the next show replaces it. */
    private final Map<String, Object> displayedBanners = new HashMap<>();

    @Override
    public boolean canLoad(String placement) {
        LogUtils.debugLog("ADSDK_MaticooAdapter", "canLoad: " + placement);
        // A placement may load again only when no load is in flight and no banner is waiting to be
        // shown.
        return !loadingPlacements.contains(placement) && bannerAds.containsKey(placement) == false;
    }

    @Override
    public void destroy(String placement) {
        super.destroy(placement);
        // The cached banner, if any, is removed and destroyed. A null from remove is ignored by
        // destroyBanner.
        destroyBanner(bannerAds.remove(placement));
    }

    @Override
    public void loadBannerAd(AdEventData e, BannerSize size, Adapter.LoadListener cb) {
        final String placement = e.getAdUnitId();
        final String pid = e.getRequestId();
        registerLoad(e, cb);
        // Before init completes, the load waits for it. A failed init reports the load as failed,
        // carrying the init error.
        if (sdkInitialized) {
            createBanner(placement, pid, size, e.getExtras());
        } else {
            waitForInit(
                    placement,
                    (checkOk, error) -> {
                        if (checkOk) {
                            createBanner(placement, pid, size, e.getExtras());
                        } else {
                            notifyLoadFailed(placement, pid, error);
                        }
                    });
        }
    }

    public abstract BannerAd createBanner(final String placement, final String reqId,
            BannerSize size,
            Map<String, Object> tkMap);

    public abstract void showBanner(String placement, BannerAd ad, ViewGroup container);

    public abstract void destroyBanner(Object ad);

    public void cacheBannerAndNotify(Object ad, String placement, String requestId,
            Bundle bundle) {

        // A banner that becomes ready after the placement has left loadingPlacements is neither
        // cached nor reported; it is destroyed instead.
        if (loadingPlacements.contains(placement)) {
            bannerAds.put(placement, ad);
            super.notifyLoadSuccess(placement, requestId, bundle);
        } else {
            destroyBanner(ad);
        }
    }

    @Override
    public boolean isReady(String placement) {
        return bannerAds.containsKey(placement);
    }

    @Override
    public void showBannerAd(String placement, ViewGroup container, Adapter.ShowListener cb) {
        // The callback is stored first so that the "ad is null" error below still reaches it.
        showListeners.put(placement, cb);
        if (bannerAds.containsKey(placement) == false) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        // Showing takes the banner out of the cache, so isReady turns false and destroy(placement)
        // no longer reaches it. It is kept in displayedBanners until the next show replaces it.
        BannerAd ad = (BannerAd) bannerAds.remove(placement);
        showBanner(placement, ad, container);
        destroyBanner(displayedBanners.put(placement, ad));
    }
}
