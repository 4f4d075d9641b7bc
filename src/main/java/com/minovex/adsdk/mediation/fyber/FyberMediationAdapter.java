/*
 * Generic Fyber banner flow that keeps at most one loaded ad per placement in loadedAds and one
 * displayed spot in displayedSpots. loadBannerAd registers the request and calls requestAd now or
 * after SDK init. The subclass reports results through onAdReady, and showBannerAd takes the spot
 * out and passes it to renderBanner. Each show destroys the spot displayed before it for that
 * placement.
 */
package com.minovex.adsdk.mediation.fyber;

import android.os.Bundle;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import core.AdEventData;
import core.BannerSize;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

public abstract class FyberMediationAdapter extends MediationAdapter {

    /**
     * Per instance. It maps a placement to its loaded ad, typed as Object so that isAdSpotReady
     * can decide how to test it.
     */
    protected final Map<String, Object> loadedAds = new HashMap<>();
    /** Per placement: the spot last shown, destroyed when the next show replaces it. */
    private final Map<String, InneractiveAdSpot> displayedSpots = new HashMap<>();

    /**
     * Refuses a new load while one is in flight or while a loaded ad is still waiting to be shown.
     */
    @Override
    public boolean canLoad(String placement) {
        LogUtils.debugLog("ADSDK_FyberAdapter", "canLoad: " + placement);
        return !loadingPlacements.contains(placement) && !loadedAds.containsKey(placement);
    }

    @Override
    public boolean isReady(String placement) {
        if (loadedAds.containsKey(placement)) {
            Object ad = loadedAds.get(placement);
            return isAdSpotReady(ad);
        }
        return false;
    }

    /**
     * The request id is passed on as realPlacement, so all later events for this load are reported
     * under it.
     */
    @Override
    public void loadBannerAd(AdEventData op, BannerSize size, Adapter.LoadListener callback) {
        String placement = op.getAdUnitId();
        String realPlacement = op.getRequestId();
        registerLoad(op, callback);
        if (sdkInitialized) {
            requestAd(placement, realPlacement, size, op.getExtras());
        } else {
            waitForInit(placement, (success, error) -> completeLoad(placement, realPlacement, size, op, success, error));
        }
    }

    /**
     * An init failure is reported as a load failure under the same placement and request id.
     */
    private void completeLoad(String placement, String realPlacement, BannerSize size, AdEventData op, boolean success, AdError2 error) {
        if (success) {
            requestAd(placement, realPlacement, size, op.getExtras());
        } else {
            notifyLoadFailed(placement, realPlacement, error);
        }
    }

    /**
     * Results for placements no longer in loadingPlacements are ignored. Otherwise the ad replaces
     * any stored one and load success is reported.
     */
    public void onAdReady(Object ad, String placement, String realPlacement, Bundle data) {
        if (!loadingPlacements.contains(placement)) {
            return;
        }
        loadedAds.put(placement, ad);
        super.notifyLoadSuccess(placement, realPlacement, data);
    }

    @Override
    public void showBannerAd(String placement, ViewGroup bannerLayout, Adapter.ShowListener callback) {
        showListeners.put(placement, callback);
        // instanceof is false for a missing entry, a null entry or a non-spot object, so all three
        // end in the show error.
        if (!(loadedAds.get(placement)instanceof InneractiveAdSpot)) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        // Removing the spot shows it once and lets canLoad accept the next load. It is kept in
        // displayedSpots until the next show replaces it.
        InneractiveAdSpot spot = (InneractiveAdSpot)loadedAds.remove(placement);
        renderBanner(placement, spot, bannerLayout);
        // The spot shown earlier for this placement is destroyed only after the new one is
        // rendered; on the first show there is none.
        InneractiveAdSpot shownSpot = displayedSpots.put(placement, spot);
        if (shownSpot != null) {
            shownSpot.destroy();
        }
    }

    public abstract void requestAd(String placement, String realPlacement, BannerSize size, Map<String, Object> extras);

    public abstract void renderBanner(String placement, com.fyber.inneractive.sdk.external.InneractiveAdSpot spot, ViewGroup bannerLayout);

    public abstract boolean isAdSpotReady(Object ad);

}
