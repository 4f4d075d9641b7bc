package com.minovex.adsdk.common;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;

import adsdk.bidding.BiddingResults;
import adsdk.util.AdError2;
import core.AdEventData;
import core.AdInitCallback;
import core.BannerSize;

/**
 * One ad network as the placement strategies use it. Ads are keyed by ad unit id. A "bid" call
 * asks the network for a price (the answer comes as onBidSuccess with the value, or onBidFailed);
 * the "fetchBidding" call then loads the won bid. Interstitial calls also serve rewarded units,
 * chosen by the unit's type.
 */
public interface Adapter {
    /** Outcome of loads and bid requests. The second argument is always the request id. */
    interface LoadListener {
        void onAdRequestStart(String adUnitId, String requestId);

        void onBidRequest(String adUnitId, String requestId);

        void onAdLoaded(String adUnitId, String requestId, Bundle value);

        void onAdFailed(String adUnitId, String requestId, AdError2 error);

        /** A bid came back with its value (ad_value). */
        void onBidSuccess(String adUnitId, String requestId, Bundle value);

        /** A bid request brought no bid. */
        void onBidFailed(String adUnitId, String requestId, AdError2 error);
    }

    /** What happens to a shown ad. */
    interface ShowListener {
        void onAdDisplayed(String adUnitId, String requestId, Bundle value);

        /** Type 1: the impression, with its value. */
        void onAdEvent(int eventType, String adUnitId, String requestId, Bundle value);

        void onAdClick(String adUnitId, String requestId, Bundle value);

        void onAdDismissed(String adUnitId, String requestId, boolean completed);

        void onAdReward(String adUnitId, String requestId, boolean isViewAd);

        void onAdCompleted(String adUnitId, String requestId, boolean isViewAd, Bundle value);

        /** The ad could not be shown. */
        void onAdShowError(String adUnitId, String requestId, AdError2 error, Bundle value);
    }

    interface RevenueListener {
        void onAdPaidEvent(String adUnitId, String requestId, Bundle value);
    }

    /** The network's name as the config's requestNetwork gives it. */
    String getPlatform();

    void init(Context context, String appId, Map<String, Object> params, AdInitCallback callback);

    /** False while the unit is loading or holds an ad. */
    boolean canLoad(String adUnitId);

    boolean isReady(String adUnitId);

    void destroy(String adUnitId);

    void notifyBiddingResult(String adUnitId, boolean win, BiddingResults results);

    void requestInterstitialBid(AdEventData data, LoadListener listener);

    void fetchInterstitialAd(AdEventData data, LoadListener listener);

    void fetchBiddingInterstitialAd(String adUnitId, LoadListener listener);

    void showInterstitialAd(String adUnitId, ShowListener listener);

    void showBiddingInterstitialAd(String adUnitId, ShowListener listener);

    void requestAppOpenBid(AdEventData data, LoadListener listener);

    void fetchAppOpenAd(AdEventData data, LoadListener listener);

    void fetchBiddingAppOpenAd(String adUnitId, LoadListener listener);

    void showAppOpenAd(String adUnitId, ShowListener listener);

    void showBiddingAppOpenAd(String adUnitId, ShowListener listener);

    void loadBannerAd(AdEventData data, BannerSize size, LoadListener listener);

    void requestBannerBid(AdEventData data, BannerSize size, LoadListener listener);

    void fetchBiddingBannerAd(AdEventData data, LoadListener listener);

    void showBannerAd(String adUnitId, ViewGroup container, ShowListener listener);

    void showBiddingBannerAd(String adUnitId, ViewGroup container, ShowListener listener);

    /** A native (or multi-format) ad; the data's "placementAdType" extra says how it is shown. */
    void loadNativeAd(AdEventData data, LoadListener listener);

    /** layoutId -100: the network's default banner-sized layout. */
    void showNativeAd(String adUnitId, ViewGroup container, int layoutId, ShowListener listener);
}
