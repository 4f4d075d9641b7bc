/*
 * Gives each network adapter the shared half of Adapter. init keeps the application context and
 * calls the subclass's initSdk with a callback that records the outcome, runs every queued
 * InitWaiter and then informs the caller. A load starts with registerLoad, which marks the unit
 * busy and keeps its listener and request id. The network's callbacks come back through the
 * notify* methods, which free the unit and look up the listener by unit id. Interstitial-family
 * calls switch to the rewarded hooks for AdType.REWARDED. Loads a subclass does not override fail
 * at once as NOT_SUPPORT, and shows only keep the listener.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads.data.AdDataRepository;
import ads.data.AdUnit;
import adsdk.bidding.BiddingResults;
import adsdk.util.AdError2;
import core.AdEventData;
import core.AdInitCallback;
import core.AdType;
import core.BannerSize;

/**
 * Base of the network adapters. It initializes the network SDK once (initSdk), holds loads back
 * until that is done (waitForInit), remembers each unit's request id and listeners, and turns the
 * network's events into listener calls (the notify* methods). Interstitial calls go to the
 * rewarded hooks for rewarded units. A load a network does not override fails as not supported.
 */
public abstract class MediationAdapter implements Adapter {

    /** Called once init has finished; error is set when it failed. */
    public interface InitWaiter {
        /**
         * Receives true with a null error after a successful init, and false with the error after
         * a failed one.
         */
        void onInit(boolean success, AdError2 error);
    }

    /**
     * Unit ids with a load or bid in flight. registerLoad adds them, and every load or bid outcome
     * and destroy removes them; canLoad refuses a unit while it is here.
     */
    protected final Set<String> loadingPlacements = new HashSet<>();
    /**
     * One listener per unit id. A second registerLoad for the same unit replaces the first, so
     * later events for that unit reach the newest listener.
     */
    protected final Map<String, LoadListener> loadListeners = new HashMap<>();
    /**
     * One show listener per unit id, set by the show methods and replaced by the next show of the
     * same unit; the show notifications look it up here.
     */
    protected final Map<String, ShowListener> showListeners = new HashMap<>();
    /**
     * Set when init succeeds. It is volatile because waitForInit also reads it outside its lock.
     */
    protected volatile boolean sdkInitialized;

    /**
     * Request id of each unit's latest registerLoad, used where a network callback gives only the
     * unit id.
     */
    private final Map<String, String> requestIds = new HashMap<>();
    /**
     * Waiters queued while init is pending; every access locks on this list.
     */
    private final List<InitWaiter> initWaiters = new ArrayList<>();
    /**
     * Set by a failed init and cleared by a successful one; waitForInit treats a set error as init
     * being over.
     */
    private AdError2 initError;
    private Context context;

    public abstract void initSdk(Application application, String appId, Map<String, Object> params, AdInitCallback callback);

    /** Activities the network shows its ads in. */
    public abstract HashSet<String> getAdActivities();

    @Override
    public void init(Context context, String appId, Map<String, Object> params, AdInitCallback callback) {
        // Keeps the application context, which the cast below requires to be the Application.
        this.context = context.getApplicationContext();
        initSdk((Application) this.context, appId, params, new AdInitCallback() {
            @Override
            public void onSuccess() {
                // State is set before the waiters run and before the caller hears of it, so a
                // waitForInit made from either callback runs at once instead of queuing.
                sdkInitialized = true;
                initError = null;
                runInitWaiters(true, null);
                callback.onSuccess();
            }

            @Override
            public void onFailure(AdError2 error) {
                // Loads queued so far fail through their waiters. Later waitForInit calls get the
                // error at once rather than waiting on an init that has ended.
                initError = error;
                runInitWaiters(false, error);
                callback.onFailure(error);
            }
        });
    }

    private void runInitWaiters(boolean success, AdError2 error) {
        List<InitWaiter> waiters;
        synchronized (initWaiters) {
            // The queue is drained under the lock but the waiters run outside it, so no callback
            // holds the lock, and each queued waiter runs exactly once.
            waiters = new ArrayList<>(initWaiters);
            initWaiters.clear();
        }
        for (InitWaiter waiter : waiters) {
            waiter.onInit(success, error);
        }
    }

    /** Runs the waiter once init is over: now if it already is. */
    protected void waitForInit(String adUnitId, InitWaiter waiter) {
        synchronized (initWaiters) {
            // Checking and queuing happen under the same lock runInitWaiters drains with, so a
            // waiter cannot slip in after the drain and be lost. The state is set before the
            // drain, so a waiter queued earlier gets drained and one arriving later sees the
            // state.
            if (!sdkInitialized && initError == null) {
                initWaiters.add(waiter);
                return;
            }
        }
        // Reached only once init is over, on the calling thread: (true, null) after success,
        // (false, error) after failure.
        waiter.onInit(sdkInitialized, initError);
    }

    public Context getContext() {
        return context;
    }

    /** The activity in front, or null. */
    public Activity getCurrentActivity() {
        return ActivityMonitor.getInstance().getCurrentActivity();
    }

    @Override
    public boolean canLoad(String adUnitId) {
        // False while a load is in flight or while the network reports an ad ready; for example, a
        // loaded but unshown unit cannot load again.
        return !loadingPlacements.contains(adUnitId) && !isReady(adUnitId);
    }

    @Override
    public void destroy(String adUnitId) {
        // Only frees the unit for a new load; its listeners and request id stay until replaced.
        loadingPlacements.remove(adUnitId);
    }

    @Override
    public void notifyBiddingResult(String adUnitId, boolean win, BiddingResults results) {
    }

    /** Marks the unit loading and keeps its request id and listener. */
    protected void registerLoad(AdEventData data, LoadListener listener) {
        // Subclasses call this before starting the network request, so the notify* methods can
        // find the listener. It also lets unit-id-only paths such as notifyShowError and
        // unsupportedLoad recover the request id.
        String adUnitId = data.getAdUnitId();
        loadingPlacements.add(adUnitId);
        loadListeners.put(adUnitId, listener);
        requestIds.put(adUnitId, data.getRequestId());
    }

    /** The request id of the unit's last load, or "" before any. */
    protected String findRequestId(String adUnitId) {
        String requestId = requestIds.get(adUnitId);
        // Empty rather than null, so the value can go straight into listener calls.
        return requestId == null ? "" : requestId;
    }

    private static boolean isRewarded(AdEventData data) {
        return data.getAdType() == AdType.REWARDED;
    }

    private static boolean isRewarded(String adUnitId) {
        // A unit the repository does not know counts as not rewarded, so unit-id calls for it take
        // the interstitial path.
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        return unit != null && unit.getAdType() == AdType.REWARDED;
    }

    // ---- requests, dispatched by the unit's type ----

    @Override
    public void requestInterstitialBid(AdEventData data, LoadListener listener) {
        // Request calls carry the type in the event data, so no repository lookup is needed here.
        if (isRewarded(data)) {
            bidRewarded(data, listener);
        } else {
            bidInterstitial(data, listener);
        }
    }

    @Override
    public void fetchInterstitialAd(AdEventData data, LoadListener listener) {
        if (isRewarded(data)) {
            loadRewarded(data, listener);
        } else {
            loadInterstitial(data, listener);
        }
    }

    @Override
    public void fetchBiddingInterstitialAd(String adUnitId, LoadListener listener) {
        if (isRewarded(adUnitId)) {
            fetchBiddingRewarded(adUnitId, listener);
        } else {
            fetchBiddingInterstitial(adUnitId, listener);
        }
    }

    @Override
    public void showInterstitialAd(String adUnitId, ShowListener listener) {
        if (isRewarded(adUnitId)) {
            showRewarded(adUnitId, listener);
        } else {
            showInterstitial(adUnitId, listener);
        }
    }

    @Override
    public void showBiddingInterstitialAd(String adUnitId, ShowListener listener) {
        if (isRewarded(adUnitId)) {
            showBiddingRewarded(adUnitId, listener);
        } else {
            showBiddingInterstitial(adUnitId, listener);
        }
    }

    // ---- what a network supports: loads it lacks fail as not supported; the show defaults only
    // keep the listener (overrides call them first) ----

    public void bidInterstitial(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    public void bidRewarded(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    public void loadInterstitial(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    public void loadRewarded(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    public void fetchBiddingInterstitial(String adUnitId, LoadListener listener) {
        unsupportedLoad(adUnitId, listener);
    }

    public void fetchBiddingRewarded(String adUnitId, LoadListener listener) {
        unsupportedLoad(adUnitId, listener);
    }

    public void showInterstitial(String adUnitId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    public void showRewarded(String adUnitId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    public void showBiddingInterstitial(String adUnitId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    public void showBiddingRewarded(String adUnitId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    @Override
    public void requestAppOpenBid(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    @Override
    public void fetchAppOpenAd(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    @Override
    public void fetchBiddingAppOpenAd(String adUnitId, LoadListener listener) {
        unsupportedLoad(adUnitId, listener);
    }

    @Override
    public void showAppOpenAd(String adUnitId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    @Override
    public void showBiddingAppOpenAd(String adUnitId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    @Override
    public void loadBannerAd(AdEventData data, BannerSize size, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    @Override
    public void requestBannerBid(AdEventData data, BannerSize size, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    @Override
    public void fetchBiddingBannerAd(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    @Override
    public void showBannerAd(String adUnitId, ViewGroup container, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    @Override
    public void showBiddingBannerAd(String adUnitId, ViewGroup container, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    @Override
    public void loadNativeAd(AdEventData data, LoadListener listener) {
        unsupportedLoad(data, listener);
    }

    @Override
    public void showNativeAd(String adUnitId, ViewGroup container, int layoutId, ShowListener listener) {
        showListeners.put(adUnitId, listener);
    }

    private void unsupportedLoad(AdEventData data, LoadListener listener) {
        // Fails on the caller's thread before returning and does not mark the unit loading. The
        // error message carries getPlatform, the network's requestNetwork name.
        listener.onAdFailed(data.getAdUnitId(), data.getRequestId(), AdError2.NOT_SUPPORT.withMessage(getPlatform()));
    }

    private void unsupportedLoad(String adUnitId, LoadListener listener) {
        // Uses the request id remembered by registerLoad, or "" for a unit never registered.
        listener.onAdFailed(adUnitId, findRequestId(adUnitId), AdError2.NOT_SUPPORT.withMessage(getPlatform()));
    }


    // ---- network events to the listeners ----

    protected void notifyLoadStart(String adUnitId, String requestId) {
        // Only reports the start; the unit stays marked as loading.
        LoadListener listener = loadListeners.get(adUnitId);
        if (listener != null) {
            listener.onAdRequestStart(adUnitId, requestId);
        }
    }

    /** A bid request went out. */
    protected void notifyBidRequest(String adUnitId, String requestId) {
        LoadListener listener = loadListeners.get(adUnitId);
        if (listener != null) {
            listener.onBidRequest(adUnitId, requestId);
        }
    }

    protected void notifyLoadSuccess(String adUnitId, String requestId, Bundle value) {
        // The unit is freed before the listener runs, so a listener that starts the next load from
        // this callback passes canLoad's loading check.
        loadingPlacements.remove(adUnitId);
        LoadListener listener = loadListeners.get(adUnitId);
        if (listener != null) {
            listener.onAdLoaded(adUnitId, requestId, value);
        }
    }

    protected void notifyLoadFailed(String adUnitId, String requestId, AdError2 error) {
        loadingPlacements.remove(adUnitId);
        LoadListener listener = loadListeners.get(adUnitId);
        if (listener != null) {
            listener.onAdFailed(adUnitId, requestId, error);
        }
    }

    /** A bid came back; value carries its ad_value. */
    protected void notifyBidSuccess(String adUnitId, String requestId, Bundle value) {
        // A bid outcome ends the in-flight state just as a load outcome does.
        loadingPlacements.remove(adUnitId);
        LoadListener listener = loadListeners.get(adUnitId);
        if (listener != null) {
            listener.onBidSuccess(adUnitId, requestId, value);
        }
    }

    protected void notifyBidFailed(String adUnitId, String requestId, AdError2 error) {
        loadingPlacements.remove(adUnitId);
        LoadListener listener = loadListeners.get(adUnitId);
        if (listener != null) {
            listener.onBidFailed(adUnitId, requestId, error);
        }
    }

    /** The ad was handed to the screen. */
    protected void notifyShow(String adUnitId, String requestId, boolean bidding) {
        ShowListener listener = showListeners.get(adUnitId);
        if (listener != null) {
            // Listeners get an empty bundle here; values come with the impression.
            listener.onAdDisplayed(adUnitId, requestId, new Bundle());
        }
    }

    /** The network counted the impression; value carries its ad_value when known. */
    protected void notifyImpression(String adUnitId, String requestId, Bundle value) {
        ShowListener listener = showListeners.get(adUnitId);
        if (listener != null) {
            // Event type 1 is the impression, as ShowListener.onAdEvent documents.
            listener.onAdEvent(1, adUnitId, requestId, value);
        }
    }

    protected void notifyRevenuePaid(String adUnitId, String requestId, Bundle value) {
        ShowListener listener = showListeners.get(adUnitId);
        // Only a show listener that also implements RevenueListener hears of paid revenue; for any
        // other listener the event is dropped.
        if (listener instanceof RevenueListener) {
            ((RevenueListener) listener).onAdPaidEvent(adUnitId, requestId, value);
        }
    }

    protected void notifyShowError(String adUnitId, AdError2 error) {
        // For network errors that give only the unit id: it recovers the request id and sends an
        // empty bundle.
        notifyAdError(adUnitId, findRequestId(adUnitId), error, new Bundle());
    }

    protected void notifyAdError(String adUnitId, String requestId, AdError2 error, Bundle value) {
        ShowListener listener = showListeners.get(adUnitId);
        if (listener != null) {
            listener.onAdShowError(adUnitId, requestId, error, value);
        }
    }

    protected void notifyAdClicked(String adUnitId, String requestId, Bundle value) {
        ShowListener listener = showListeners.get(adUnitId);
        if (listener != null) {
            listener.onAdClick(adUnitId, requestId, value);
        }
    }

    protected void notifyAdClosed(String adUnitId, String requestId, Bundle value) {
        ShowListener listener = showListeners.get(adUnitId);
        if (listener != null) {
            // Reported with completed set to false in every case.
            listener.onAdDismissed(adUnitId, requestId, false);
        }
    }

    protected void notifyRewarded(String adUnitId, String requestId, Bundle value) {
        ShowListener listener = showListeners.get(adUnitId);
        if (listener != null) {
            // isViewAd is always passed as true.
            listener.onAdReward(adUnitId, requestId, true);
        }
    }
}
