/*
 * Keeps the per-placement ad state for the MSP adapter and routes mediation calls to the
 * subclass's SDK methods. readyAds holds an ad from a successful load until it is shown or
 * destroyed. canLoad and isReady are answered from readyAds, and canLoad also checks
 * loadingPlacements. Loads register with the base class and start at once if the SDK is
 * initialized, otherwise after waitForInit reports success. Showing moves the ad from readyAds
 * into displayedAds, and the ad previously shown for that placement is destroyed.
 */
package com.minovex.adsdk.mediation.msp;

import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;
import com.almevia.msp.api.InterstitialAd;
import com.almevia.msp.api.MSPAd;

import java.util.HashMap;
import java.util.Map;

import core.AdEventData;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

public abstract class MspMediationAdapter extends MediationAdapter {

    /**
     * Holds at most one loaded, not yet shown ad per placement, since a put replaces any earlier
     * entry.
     */
    public final Map<String,MSPAd> readyAds =  new HashMap<>();

    /**
     * Holds the ad last shown for each placement until a later show on that placement replaces and
     * destroys it.
     */
    public final Map<String,MSPAd> displayedAds =  new HashMap<>();

    public abstract void loadInterstitial(String placement);

    public abstract void loadNative(String placementId,
            String reqId, Map<String, Object> platformUnitMap);

    public abstract void  showInterstitial(String placement, InterstitialAd interstitialAd);

    public abstract void showNative(String placement,MSPAd ad, ViewGroup container, int layoutId);

    @Override
    public boolean canLoad(String placement) {
        // A new load is refused while one is in flight or while an unshown ad is cached for the
        // placement.
        return !loadingPlacements.contains(placement) && !readyAds.containsKey(placement);
    }

    @Override
    public void destroy(String placement){
        MSPAd ad = readyAds.remove(placement);
        destroyAd(ad);
    }

    @Override
    public boolean isReady(String placement) {
        return readyAds.containsKey(placement);
    }

    @Override
    public void showInterstitialAd(String placement, Adapter.ShowListener cb) {
        super.showInterstitialAd(placement, cb);
        showListeners.put(placement, cb);
        // Removing the ad before showing makes isReady false at once, so a repeated show reports
        // "ad is null".
        MSPAd ad = readyAds.remove(placement);
        if (ad == null) {
            notifyShowError(placement, AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        showInterstitial(placement,(InterstitialAd)ad);
        // The old displayed ad is destroyed only after the new one is shown and stored. For shows
        // A then B on one placement, displayedAds ends up holding B and A is destroyed.
        MSPAd displayedAd = displayedAds.remove(placement);
        displayedAds.put(placement, ad);
        destroyAd(displayedAd);
    }

    @Override
    public void showNativeAd(String placement, ViewGroup container, int layoutId, Adapter.ShowListener cb) {
        super.showNativeAd(placement, container, layoutId, cb);
        showListeners.put(placement, cb);
        MSPAd ad = readyAds.remove(placement);
        if (ad == null) {
            notifyShowError(placement,AdError2.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        showNative(placement,ad, container, layoutId);
        MSPAd displayedAd = displayedAds.remove(placement);
        displayedAds.put(placement, ad);
        destroyAd(displayedAd);
    }

    @Override
    public void loadInterstitial(AdEventData e, Adapter.LoadListener cb) {
        registerLoad(e, cb);
        String placement = e.getAdUnitId();
        if (sdkInitialized) {
            loadInterstitial(placement);
        } else {
            waitForInit(placement, (checkOk, error) -> {
                if (checkOk) {
                    loadInterstitial(placement);
                } else {
                    notifyLoadFailed(placement, findRequestId(placement), error);
                }
            });
        }
    }

    @Override
    public void loadNativeAd(AdEventData e, Adapter.LoadListener cb) {
        registerLoad(e, cb);
        String placement = e.getAdUnitId();
        if (sdkInitialized) {
            loadNative(placement, e.getRequestId(), e.getExtras());
        } else {
            waitForInit(placement, (checkOk, error) -> {
                if (checkOk) {
                    loadNative(placement, e.getRequestId(), e.getExtras());
                } else {
                    notifyLoadFailed(placement, e.getRequestId(), error);
                }
            });
        }
    }

    /**
     * Null is ignored, so callers can pass the result of a map remove directly.
     */
    private void destroyAd(MSPAd ad) {
        if (ad == null) {
            return;
        }
        LogUtils.debugLog("ADSDK_MspMediationAdapter", "destroyAd : " + ad.getClass().getName());
        ad.destroy();
    }

    public void cacheAdAndNotify(MSPAd ad, String placement, String requestId,
            Bundle bundle) {

        // An ad that arrives after the placement has left loadingPlacements is destroyed rather
        // than cached, and no success is reported.
        if (loadingPlacements.contains(placement)) {
            readyAds.put(placement, ad);
            super.notifyLoadSuccess(placement, requestId, bundle);
        } else {
            destroyAd(ad);
        }
    }
}
