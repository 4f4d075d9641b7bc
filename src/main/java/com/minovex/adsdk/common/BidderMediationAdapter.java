/*
 * Turns the base adapter's bidder load and show entry points into a fixed sequence for subclasses.
 * Each load records the placement's callback and a new LoadedAd, then calls a type-specific start
 * hook. Each show records the show callback, takes the cached ad for the placement and calls the
 * matching start-show hook, or reports NoCacheAdToShow when there is none. Interstitial, rewarded
 * and native ads use abstract hooks, while feed native load and show use empty hooks a subclass
 * may override. Feed native ads are cached per placement in a map from tag to ad rather than as
 * one ad per placement.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.json.JSONObject;

import com.minovex.adsdk.common.util.error.AdError;

public abstract class BidderMediationAdapter extends MediationAdapter {

    /**
     * Feed native load hook with an empty default, so unless a subclass overrides it,
     * loadBidderFeedNativeAd only records the callback and LoadedAd and starts no load.
     */
    protected void prepareFeedNativeAd(String placementId, LoadedAd loadedAd, Adapter.LoadCallback callback, JSONObject adserver) {

    }

    @Override
    public void loadBidderInterstitialAd(String placementId, Activity activity, Adapter.LoadCallback callback, JSONObject adserver) {
        // The base class handling runs first; the callback and LoadedAd are then recorded under
        // the placement id before startInterstitialLoad, so they are in place before the hook
        // runs.
        super.loadBidderInterstitialAd(placementId, activity, callback, adserver);

        checkAndInitWeakRefActivity(activity);

        mAdLoadListenerMap.put(placementId, callback);
        LoadedAd loadedAd = new LoadedAd(placementId, AdType.INTERSTITIAL);
        mRunningMaps.put(placementId, loadedAd);

        startInterstitialLoad(placementId, loadedAd, callback, adserver);
    }

    @Override
    public void loadBidderRewardedAd(String placementId, Activity activity, Adapter.LoadCallback callback, JSONObject adserver) {
        super.loadBidderRewardedAd(placementId, activity, callback, adserver);

        checkAndInitWeakRefActivity(activity);

        mAdLoadListenerMap.put(placementId, callback);
        LoadedAd loadedAd = new LoadedAd(placementId, AdType.REWARDED);
        mRunningMaps.put(placementId, loadedAd);

        startRewardedLoad(placementId, loadedAd, callback, adserver);
    }

    @Override
    public void loadBidderNativeAd(String placementId, Activity activity, Adapter.LoadCallback callback, JSONObject adserver) {
        super.loadBidderNativeAd(placementId, activity, callback, adserver);

        checkAndInitWeakRefActivity(activity);

        mAdLoadListenerMap.put(placementId, callback);
        LoadedAd loadedAd = new LoadedAd(placementId, AdType.NATIVE);
        mRunningMaps.put(placementId, loadedAd);

        startNativeLoad(placementId, loadedAd, callback, adserver);
    }


    @Override
    public void loadBidderFeedNativeAd(String placementId, Activity activity, Adapter.LoadCallback callback, JSONObject adserver) {
        super.loadBidderFeedNativeAd(placementId, activity, callback, adserver);

        checkAndInitWeakRefActivity(activity);

        mAdLoadListenerMap.put(placementId, callback);
        // Feed native loads are tracked with the same NATIVE type as ordinary native loads; only
        // the hook that follows differs.
        LoadedAd loadedAd = new LoadedAd(placementId, AdType.NATIVE);
        mRunningMaps.put(placementId, loadedAd);

        prepareFeedNativeAd(placementId, loadedAd, callback, adserver);
    }

    @Override
    public void showBidderRewardedAd(String placementId, Adapter.ShowCallback showCallback) {
        super.showBidderRewardedAd(placementId, showCallback);

        // The show callback is stored before the cache check, so it is already registered when
        // notifyShowError reports a missing ad; a null callback skips the put and leaves any
        // earlier one for this placement in place.
        if (showCallback != null) {
            mAdShowListenerMap.put(placementId, showCallback);
        }

        // remove rather than get: a cached ad is handed out once, so a second show for the same
        // placement without a new load ends in NoCacheAdToShow.
        CachedAd cachedAd = mCacheMaps.remove(placementId);
        if (cachedAd == null) {
            notifyShowError(placementId, AdError.create("NoCacheAdToShow"));
            return;
        }

        startRewardedShow(placementId, cachedAd);
    }

    @Override
    public void showBidderInterstitialAd(String placementId, Adapter.ShowCallback showCallback) {
        super.showBidderInterstitialAd(placementId, showCallback);

        if (showCallback != null) {
            mAdShowListenerMap.put(placementId, showCallback);
        }

        CachedAd cachedAd = mCacheMaps.remove(placementId);
        if (cachedAd == null) {
            notifyShowError(placementId, AdError.create("NoCacheAdToShow"));
            return;
        }
        startInterstitialShow(placementId, cachedAd);
    }

    @Override
    public void showBidderNativeAd(String placementId, ViewGroup containerView, int layoutId, Adapter.ShowCallback showCallback) {
        super.showBidderNativeAd(placementId, containerView, layoutId, showCallback);
        if (showCallback != null) {
            mAdShowListenerMap.put(placementId, showCallback);
        }

        CachedAd cachedAd = mCacheMaps.remove(placementId);
        if (cachedAd == null) {
            notifyShowError(placementId, AdError.create("NoCacheAdToShow"));
            return;
        }

        startNativeShow(placementId, containerView, layoutId, cachedAd);
    }

    @Override
    public void showFeedBidderNativeAd(String placementId, View containerView, Adapter.ShowCallback showCallback,
                                       String tag) {
        super.showFeedBidderNativeAd(placementId, containerView, showCallback, tag);

        if (showCallback != null) {
            mAdShowListenerMap.put(placementId, showCallback);
        }

        // Feed native ads are only read here, not removed, so the per-tag map stays cached and
        // showing the same tag again reuses the same ad.
        HashMap<String, CachedAd> cachedAdHashMap = mFeedNativeCacheMaps.get(placementId);
        if (cachedAdHashMap == null) {
            notifyShowError(placementId, AdError.create("NoCacheAdToShow"));
            return;
        }
        CachedAd cachedAd = null;

        // A tag seen for the first time claims one DEFAULT_ entry: with {DEFAULT_0: a} and tag
        // "feed_3", a is moved to key "feed_3" and shown, and a later show with "feed_3" finds it
        // directly. Which DEFAULT_ entry is picked follows HashMap iteration order, and with none
        // left cachedAd stays null.
        if (!cachedAdHashMap.containsKey(tag)) {
            // 取第一个默认缓存的广告，改挂到当前 tag 下
            for (String tempTag : cachedAdHashMap.keySet()) {
                if (tempTag.startsWith("DEFAULT_")) {
                    cachedAd = cachedAdHashMap.get(tempTag);
                    // Removing from the map while iterating its keySet works only because the loop
                    // breaks at once; advancing the iterator after the removal would throw
                    // ConcurrentModificationException.
                    cachedAdHashMap.remove(tempTag);
                    cachedAdHashMap.put(tag, cachedAd);
                    break;
                }
            }
        } else {
            cachedAd = cachedAdHashMap.get(tag);
        }

        if (cachedAd == null) {
            notifyShowError(placementId, AdError.create("NoCacheAdToShow"));
            return;
        }

        // Unlike the other show paths this hook has an empty default, so nothing is displayed by
        // this class unless a subclass overrides it.
        startFeedNativeShow(placementId, containerView, cachedAd, tag);
    }

    /***
     * 发起插屏加载
     * @param placementId
     * @param loadedAd
     * @param callback
     * @param adserver
     */
    protected abstract void startInterstitialLoad(String placementId, LoadedAd loadedAd,
                                                  Adapter.LoadCallback callback, JSONObject adserver);

    /***
     * 发起激励视频加载
     * @param placementId
     * @param loadedAd
     * @param callback
     * @param adserver
     */
    protected abstract void startRewardedLoad(String placementId, LoadedAd loadedAd,
                                              Adapter.LoadCallback callback, JSONObject adserver);

    /***
     * 发起原生加载
     * @param placementId
     * @param loadedAd
     * @param callback
     * @param adserver
     */
    protected abstract void startNativeLoad(String placementId, LoadedAd loadedAd,
                                            Adapter.LoadCallback callback, JSONObject adserver);

    /***
     * 发起插屏展示
     * @param placementId
     * @param cachedAd
     */
    protected abstract void startInterstitialShow(String placementId, CachedAd cachedAd);

    /***
     * 发起激励视频展示
     * @param placementId
     * @param cachedAd
     * */
    protected abstract void startRewardedShow(String placementId, CachedAd cachedAd);

    /***
     * 发起原生展示
     * @param placementId
     * @param cachedAd
     * */
    protected abstract void startNativeShow(String placementId, ViewGroup containerView, int layoutId, CachedAd cachedAd);

    /***
     * 发起feed流原生广告展示
     * @param placementId 广告位
     * @param containerView
     * @param cachedAd
     * @param tag
     * */
    protected void startFeedNativeShow(String placementId, View containerView, CachedAd cachedAd,
                                       String tag) {

    }
}
