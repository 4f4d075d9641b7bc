/*
 * Connects the mediation superclass's init, load, show, validity and destroy hooks to the Audience
 * Network SDK for interstitial, rewarded video, banner and native ads. A second bidder path loads
 * interstitial, rewarded and native ads through bidder wrapper classes that carry a header-bidding
 * JSON payload. Each load method creates its ad object, stores it in the LoadedAd before starting
 * the request, and turns SDK callbacks into the superclass notify methods keyed by ad unit id.
 * Show methods take the object back out of a CachedAd and cast it to the type its load method
 * stored, so a unit's load and show must use matching paths. Bidder events go to listeners kept
 * per unit id in bidderListeners. Splash is rejected with an unsupported error on both load and
 * show.
 */
package com.minovex.adsdk.mediation.facebook;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.AdConfig;
import com.minovex.adsdk.common.AdLoadConfig;
import com.minovex.adsdk.common.AppContextHolder;
import com.minovex.adsdk.common.AdPlatform;
import com.minovex.adsdk.common.BidderMediationAdapter;
import com.minovex.adsdk.common.BidderLoadListener;
import com.minovex.adsdk.common.InitCallback;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.CachedAd;
import adsdk.util.AdError2;
import com.minovex.adsdk.common.util.AdLog;
import com.minovex.adsdk.common.util.ViewUtils;
import com.minovex.adsdk.mediation.facebook.bidder.BidderInterstitialAd;
import com.minovex.adsdk.mediation.facebook.bidder.BidderInterstitialListener;
import com.minovex.adsdk.mediation.facebook.bidder.BidderNativeAd;
import com.minovex.adsdk.mediation.facebook.bidder.BidderNativeListener;
import com.minovex.adsdk.mediation.facebook.bidder.BidderRewardedAd;
import com.minovex.adsdk.mediation.facebook.bidder.BidderRewardedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacebookAdapter extends BidderMediationAdapter {
    private static final String TAG = "ADSDK_Adapter.Facebook";

    /**
     * Maps ad unit id to the listener given to setBidderLoadListener. A second put for the same id
     * replaces the first, so each id has at most one listener. Every bidder callback in the load
     * methods reads from this map when the event fires, not when the load starts.
     */
    HashMap<String, BidderLoadListener> bidderListeners = new HashMap<>();

    /**
     * Bidder rewarded load: wraps the unit id and header-bidding JSON in a BidderRewardedAd, sends
     * its lifecycle events to the superclass notify methods and its bidder events to the listener
     * registered for the unit, then starts the load. Here the payload is set before the listener
     * is attached.
     */
    @Override
    public void startRewardedLoad(String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback, JSONObject headerBidding) {
        BidderRewardedAd bidderRewardedAd = new BidderRewardedAd();
        bidderRewardedAd.setAdUnitId(adUnitId);
        bidderRewardedAd.setBidPayload(adUnitId, headerBidding);
        bidderRewardedAd.setListener(new BidderRewardedListener() {
            @Override
            public void onRewardedVideoCompleted() {
                AdLog.debug(TAG, "bidder reward onRewardedVideoCompleted adUnitId : " + adUnitId);
                // Completion and close are separate notifications, and the superclass receives
                // them in whatever order the bidder ad reports them.
                notifyRewardedVideoCompleted(adUnitId);
            }

            @Override
            public void onRewardedVideoClosed() {
                AdLog.debug(TAG, "bidder reward onRewardedVideoClosed adUnitId : " + adUnitId);
                notifyAdClose(adUnitId);
            }

            @Override
            public void onAdLoaded() {
                AdLog.debug(TAG, "bidder reward onAdLoaded adUnitId : " + adUnitId);
                // The superclass caches the BidderRewardedAd wrapper itself, which is why
                // startRewardedShow and isValid cast back to BidderRewardedAd.
                notifyLoadSuccess(adUnitId, bidderRewardedAd);
            }

            @Override
            public void onAdClicked() {
                AdLog.debug(TAG, "bidder reward onAdClicked adUnitId : " + adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onError(AdError2 error) {
                AdLog.debug(TAG, "bidder reward onError adUnitId : " + adUnitId + "  error : " + error.getMessage());
                // Every error from the bidder ad is reported as a load error; this listener has no
                // separate show-error route.
                notifyLoadError(adUnitId, error);
            }

            @Override
            public void onLoggingImpression() {
                AdLog.debug(TAG, "bidder reward onLoggingImpression adUnitId : " + adUnitId);
                // The superclass counts a show at the impression callback.
                notifyAdShow(adUnitId);
            }

            @Override
            public void onBidderShow(JSONObject data) {
                AdLog.debug(TAG, "bidder reward biddershow adUnitId : " + adUnitId);
                // The listener is read from bidderListeners and called directly, so
                // setBidderLoadListener must have registered one under this unit id before the
                // bidder ad reports. The token and load bidder callbacks below follow the same
                // rule.
                getBidderLoadListener(adUnitId).onBidderShow(data);
            }
            @Override
            public void onBidderTokenLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder reward bidderTokenLoadSuccess adUnitId : " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderTokenLoadSuccess(data);
            }

            @Override
            public void onBidderLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder reward bidderLoadSuccess adUnitId : " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderLoadSuccess(data);
            }
        });
        // Stored before loadAd so that destroyLoadingAd, which reads loadedAd.getAd(), can reach
        // the ad while its request is still running.
        loadedAd.setAd(bidderRewardedAd);
        bidderRewardedAd.loadAd();
        AdLog.info(TAG, "bidder reward load Ad adUnitId: " + adUnitId);
    }

    @Override
    protected void startRewardedShow(String adUnitId, CachedAd cachedAd) {
        // The cast relies on the cached ad having come from startRewardedLoad. An ad cached by
        // doLoadRewardedVideoAd is a RewardedVideoAd and cannot be cast to this type.
        BidderRewardedAd bidderRewardedAd = (BidderRewardedAd) cachedAd.getAd();
        bidderRewardedAd.show(adUnitId);
        // Runs after show, so the show report always follows the show request for the same ad and
        // unit id.
        bidderRewardedAd.reportShow(adUnitId);
    }

    /**
     * Bidder interstitial load. Events follow the same routes as the rewarded bidder path, except
     * that there are no reward events and display is only logged.
     */
    @Override
    public void startInterstitialLoad(String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback, JSONObject headerBidding) {
        BidderInterstitialAd bidderInterstitialAd = new BidderInterstitialAd();
        bidderInterstitialAd.setAdUnitId(adUnitId);
        bidderInterstitialAd.setListener(new BidderInterstitialListener() {
            @Override
            public void onAdLoaded() {
                AdLog.debug(TAG, "bidder interstitialAd onAdLoaded adUnitId: " + adUnitId);
                notifyLoadSuccess(adUnitId, bidderInterstitialAd);
            }

            @Override
            public void onAdClicked() {
                AdLog.debug(TAG, "bidder interstitialAd onAdClicked adUnitId: " + adUnitId);
                notifyAdClick(adUnitId);

            }

            @Override
            public void onInterstitialDisplayed() {
                // Display is only logged; the superclass learns of the show from
                // onLoggingImpression below.
                AdLog.debug(TAG, "bidder interstitialAd onInterstitialDisplayed adUnitId: " + adUnitId);
            }

            @Override
            public void onInterstitialDismissed() {
                AdLog.debug(TAG, "bidder interstitialAd onInterstitialDismissed adUnitId: " + adUnitId);
                notifyAdClose(adUnitId);
            }

            @Override
            public void onError(AdError2 error) {
                AdLog.debug(TAG, "bidder interstitialAd onError adUnitId : " + adUnitId + "  error : " + error.getMessage());
                notifyLoadError(adUnitId, error);
            }

            @Override
            public void onLoggingImpression() {
                AdLog.debug(TAG, "bidder interstitialAd onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onBidderShow(JSONObject data) {
                AdLog.debug(TAG, "bidder interstitialAd biddershow adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderShow(data);
            }
            @Override
            public void onBidderTokenLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder interstitialAd bidderTokenLoadSuccess adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderTokenLoadSuccess(data);
            }
            @Override
            public void onBidderLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder interstitialAd bidderLoadSuccess adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderLoadSuccess(data);
            }
        });
        // The ad is stored in loadedAd and given its payload before loadAd, so the request starts
        // with the header-bidding data already set.
        loadedAd.setAd(bidderInterstitialAd);
        bidderInterstitialAd.setBidPayload(adUnitId, headerBidding);
        bidderInterstitialAd.loadAd();
        AdLog.info(TAG, "bidder Interstitial load Ad adUnitId: " + adUnitId);
    }

    @Override
    protected void startInterstitialShow(String adUnitId, CachedAd cachedAd) {
        BidderInterstitialAd bidderInterstitialAd = (BidderInterstitialAd) cachedAd.getAd();
        // Show first, then reportShow, matching the rewarded bidder show.
        bidderInterstitialAd.show(adUnitId);
        bidderInterstitialAd.reportShow(adUnitId);
    }

    /**
     * Bidder native load for the standard native format. Reporting success through
     * notifyLoadSuccess is the only difference from prepareFeedNativeAd.
     */
    @Override
    protected void startNativeLoad(String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback, JSONObject headerBidding) {
        BidderNativeAd bidderNativeAd = new BidderNativeAd();
        bidderNativeAd.setAdUnitId(adUnitId);
        bidderNativeAd.setListener(new BidderNativeListener() {

            @Override
            public void onAdLoaded() {
                AdLog.debug(TAG, "bidder native onAdLoaded adUnitId: " + adUnitId);
                notifyLoadSuccess(adUnitId, bidderNativeAd);
            }

            @Override
            public void onAdClicked() {
                AdLog.debug(TAG, "bidder native onAdClicked adUnitId: " + adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onError(AdError2 error) {
                AdLog.debug(TAG, "bidder native onError adUnitId : " + adUnitId + "  error : " + error.getMessage());
                notifyLoadError(adUnitId, error);
            }

            @Override
            public void onLoggingImpression() {
                AdLog.debug(TAG, "bidder native onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onBidderShow(JSONObject data) {
                AdLog.debug(TAG, "bidder native biddershow adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderShow(data);
            }
            @Override
            public void onBidderTokenLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder native bidderTokenLoadSuccess adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderTokenLoadSuccess(data);
            }
            @Override
            public void onBidderLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder native bidderLoadSuccess adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderLoadSuccess(data);
            }
        });
        loadedAd.setAd(bidderNativeAd);
        bidderNativeAd.setBidPayload(adUnitId, headerBidding);
        bidderNativeAd.loadAd();
        AdLog.info(TAG, "bidder native load Ad adUnitId: " + adUnitId);

    }

    /**
     * Feed variant of the bidder native load: it runs the superclass preparation, then builds a
     * BidderNativeAd whose success goes to notifyFeedNativeLoadSuccess instead of
     * notifyLoadSuccess. Clicks, impressions, errors and bidder events take the same routes as in
     * startNativeLoad.
     */
    @Override
    protected void prepareFeedNativeAd(String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback, JSONObject headerBidding){
        // The superclass call comes first, so its setup for this unit is done before the new ad
        // can report anything.
        super.prepareFeedNativeAd(adUnitId,loadedAd,callback,headerBidding);
        BidderNativeAd bidderNativeAd = new BidderNativeAd();
        bidderNativeAd.setAdUnitId(adUnitId);
        bidderNativeAd.setListener(new BidderNativeListener() {

            @Override
            public void onAdLoaded() {
                AdLog.debug(TAG, "bidder native onAdLoaded adUnitId: " + adUnitId);
                notifyFeedNativeLoadSuccess(adUnitId, bidderNativeAd);
            }

            @Override
            public void onAdClicked() {
                AdLog.debug(TAG, "bidder native onAdClicked adUnitId: " + adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onError(AdError2 error) {
                AdLog.debug(TAG, "bidder native onError adUnitId : " + adUnitId + "  error : " + error.getMessage());
                notifyLoadError(adUnitId, error);
            }

            @Override
            public void onLoggingImpression() {
                AdLog.debug(TAG, "bidder native onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onBidderShow(JSONObject data) {
                AdLog.debug(TAG, "bidder native biddershow adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderShow(data);
            }
            @Override
            public void onBidderTokenLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder native bidderTokenLoadSuccess adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderTokenLoadSuccess(data);
            }
            @Override
            public void onBidderLoadSuccess(JSONObject data) {
                AdLog.debug(TAG, "bidder native bidderLoadSuccess adUnitId: " + adUnitId);
                getBidderLoadListener(adUnitId).onBidderLoadSuccess(data);
            }
        });
        loadedAd.setAd(bidderNativeAd);
        bidderNativeAd.setBidPayload(adUnitId, headerBidding);
        bidderNativeAd.loadAd();
        AdLog.info(TAG, "bidder native load Ad adUnitId: " + adUnitId);
    }

    @Override
    protected void startNativeShow(String adUnitId, ViewGroup viewGroup, int layoutId, CachedAd cachedAd) {
        BidderNativeAd bidderNativeAd = (BidderNativeAd) cachedAd.getAd();
        // The ad is passed to its own showNativeAd together with the container and layout id, so
        // rendering is left to the bidder class.
        bidderNativeAd.showNativeAd(adUnitId, bidderNativeAd, viewGroup, layoutId);
        bidderNativeAd.reportShow(adUnitId);
    }

    @Override
    protected void startFeedNativeShow(String adUnitId, View viewGroup, CachedAd cachedAd, String callToAction) {
        BidderNativeAd bidderNativeAd = (BidderNativeAd) cachedAd.getAd();
        // Feed rendering works on a view the caller already holds, plus the call-to-action text,
        // rather than inflating a layout id.
        bidderNativeAd.showFeedNativeAd(adUnitId, bidderNativeAd, viewGroup, callToAction);
        bidderNativeAd.reportShow(adUnitId);
    }

    @Override
    public String getPlatform() {
        return AdPlatform.FACEBOOK.getName();
    }

    @Override
    public String getPlatformVersion() {
        // A fixed string reported as this adapter's platform version; it is not queried from the
        // SDK at run time.
        return "6.2.1.39100";
    }

    @Override
    public void destroy(CachedAd cachedAd) {
        // Cached ads of every type, standard or bidder, go to one FacebookUtils helper, which
        // receives the raw object from cachedAd.getAd().
        FacebookUtils.destroyAd(cachedAd.getAd());
    }

    @Override
    public void init(Application application, String appId, InitCallback initCallback, Map<String, Object> config) {
        super.init(application, appId, initCallback, config);
        // When the SDK is already initialized, the method applies config, reports success through
        // initCallback and returns here.
        if(AudienceNetworkAds.isInitialized(application)){
            AdLog.info(TAG, "facebook already init");
            FacebookUtils.applyInitConfig(application, config);
            if (initCallback != null) {
                initCallback.onSuccess();
            }
            return;
        }
        // prepareInit and an empty data-processing options array are set before buildInitSettings,
        // so both are in place when the SDK starts initializing.
        FacebookUtils.prepareInit();
        AdSettings.setDataProcessingOptions(new String[]{});
        AudienceNetworkAds.buildInitSettings(application)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        // A failed result becomes INIT_FAILED carrying the SDK's message, so the
                        // caller can see why initialization failed.
                        if (result.isSuccess()) {
                            AdLog.info(TAG, "init success");
                            if (initCallback != null) {
                                initCallback.onSuccess();
                            }
                        } else {
                            AdLog.debug(TAG, "init fail: " + result.getMessage());
                            if (initCallback != null) {
                                initCallback.onError(AdError2.INIT_FAILED.withMessage(result.getMessage()));
                            }
                        }
                    }
                })
                .initialize();
        // Config is applied right after initialize() is called, not inside the listener. It
        // therefore runs before the init result arrives, and it runs whether or not initialization
        // later succeeds.
        FacebookUtils.applyInitConfig(application, config);
    }

    /**
     * Standard interstitial load using the application context. The listener is attached through
     * the load config built from this same ad.
     */
    @Override
    public void doLoadInterstitialAd(final String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback) {
        InterstitialAd interstitialAd = new InterstitialAd(getApplicationCtx(), adUnitId);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdLog.info(TAG, "Interstitial onInterstitialDisplayed adUnitId: " + adUnitId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdLog.info(TAG, "Interstitial onInterstitialDismissed adUnitId: " + adUnitId);
                notifyAdClose(adUnitId);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The SDK error's message and code are logged, then FacebookUtils.convertError
                // turns the AdError into the mediation error type passed to notifyLoadError.
                AdLog.debug(TAG, "interstitialAd onError adUnitId : " + adUnitId + "  error : " + error.getErrorMessage() + "  code : " + error.getErrorCode());
                notifyLoadError(adUnitId, FacebookUtils.convertError(error));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.info(TAG, "Interstitial onAdLoaded adUnitId: " + adUnitId);
                notifyLoadSuccess(adUnitId, interstitialAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.info(TAG, "Interstitial onAdClicked adUnitId: " + adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.info(TAG, "Interstitial onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }
        };
        // Stored before the request starts, so destroyLoadingAd can reach an interstitial whose
        // load is still in flight.
        loadedAd.setAd(interstitialAd);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        AdLog.info(TAG, "interstitialAd load Ad adUnitId: " + adUnitId);
    }

    /**
     * Standard rewarded load. The listener is the extended variant, so it also hears when the
     * rewarded activity is destroyed, in addition to completion and close.
     */
    @Override
    public void doLoadRewardedVideoAd(final String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback) {
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(getApplicationCtx(), adUnitId);
        RewardedVideoAdExtendedListener rewardedVideoAdListener = new RewardedVideoAdExtendedListener() {
            @Override
            public void onRewardedVideoCompleted() {
                AdLog.debug(TAG, "reward onRewardedVideoCompleted  adUnitId : " + adUnitId);
                notifyRewardedVideoCompleted(adUnitId);
            }

            @Override
            public void onRewardedVideoClosed() {
                AdLog.debug(TAG, "reward onRewardedVideoClosed adUnitId : " + adUnitId );
                notifyAdClose(adUnitId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.debug(TAG, "reward onAdLoaded adUnitId : " + adUnitId );
                notifyLoadSuccess(adUnitId, rewardedVideoAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.debug(TAG, "reward onAdClicked adUnitId : " + adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                AdLog.debug(TAG, "reward onError adUnitId : " + adUnitId + "  error : " + error.getErrorMessage() + "  code : " + error.getErrorCode());
                notifyLoadError(adUnitId, FacebookUtils.convertError(error));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.debug(TAG, "reward onLoggingImpression  adUnitId :" + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onRewardedVideoActivityDestroyed() {
                AdLog.debug(TAG, "reward onRewardedVideoActivityDestroyed adUnitId :" + adUnitId);
                // Load again once the ad activity is gone
                rewardedVideoAd.loadAd();
            }
        };
        loadedAd.setAd(rewardedVideoAd);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
        AdLog.info(TAG, "reward load Ad adUnitId: " + adUnitId);
    }

    /**
     * Banner load: FacebookUtils.getAdSize derives the ad size from adLoadConfig. The AdView
     * itself is the cached object that doShowBannerAd later adds to the container.
     */
    @Override
    public void doLoadBannerAd(final String adUnitId, LoadedAd loadedAd, AdLoadConfig adLoadConfig, Adapter.LoadCallback callback) {
        final AdView bannerAd = new AdView(getApplicationCtx(), adUnitId, FacebookUtils.getAdSize(adLoadConfig));
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdLog.debug(TAG, "banner onError adUnitId : " + adUnitId + "  error : " + error.getErrorMessage() + "  code : " + error.getErrorCode());
                // The failed banner view is destroyed before the error is reported; loadedAd still
                // references it afterwards.
                bannerAd.destroy();
                notifyLoadError(adUnitId, FacebookUtils.convertError(error));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.info(TAG, "bannerAd onAdLoaded adUnitId: " + adUnitId);
                notifyLoadSuccess(adUnitId, bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.info(TAG, "bannerAd onAdClicked adUnitId: " + adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.info(TAG, "bannerAd onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }
        };
        loadedAd.setAd(bannerAd);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
        AdLog.info(TAG, "banner load Ad adUnitId: " + adUnitId);
    }

    /**
     * Splash is not offered by this adapter: the request fails with UNSUPPORTED immediately,
     * inside the call, and no SDK request is made.
     */
    @Override
    public void doLoadSplashAd(String adUnitId, LoadedAd loadedAd, AdConfig adConfig, Adapter.LoadCallback callback) {
        AdLog.error(TAG, "not support splash ad");
        notifyLoadError(adUnitId, AdError2.UNSUPPORTED);
    }

    /**
     * Standard native load. The loaded NativeAd is bound to views later by bindFeedNativeAdView
     * through doShowNativeAd.
     */
    @Override
    public void doLoadNativeAd(final String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback) {
        final NativeAd nativeAd = new NativeAd(getApplicationCtx(), adUnitId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.debug(TAG, "nativeAd load Fail: " + adUnitId + ":" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                notifyLoadError(adUnitId, FacebookUtils.convertError(adError));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.info(TAG, "nativeAd onAdLoaded adUnitId: " +  adUnitId);
                notifyLoadSuccess(adUnitId, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.info(TAG, "nativeAd onAdClicked adUnitId: " +  adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.info(TAG, "nativeAd onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Media download is only logged and triggers no notification.
                AdLog.info(TAG, "nativeAd onMediaDownloaded adUnitId: " + adUnitId);
            }
        };
        loadedAd.setAd(nativeAd);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
        AdLog.info(TAG, "nativeAd load Ad adUnitId: " +  adUnitId);
    }

    /**
     * Feed counterpart of doLoadNativeAd: the superclass load runs first, then success is reported
     * with notifyFeedNativeLoadSuccess. The cached NativeAd is bound to the caller's view by
     * doShowFeedNativeAd.
     */
    @Override
    public void doLoadFeedNativeAd(final String adUnitId, LoadedAd loadedAd, Adapter.LoadCallback callback) {
        super.doLoadFeedNativeAd(adUnitId, loadedAd, callback);
        final NativeAd nativeAd = new NativeAd(getApplicationCtx(), adUnitId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.debug(TAG, "nativeAd load Fail: " + adUnitId + ":" + adError.getErrorCode() + ":" + adError.getErrorMessage());
                notifyLoadError(adUnitId, FacebookUtils.convertError(adError));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.info(TAG, "nativeAd onAdLoaded adUnitId: " +  adUnitId);
                notifyFeedNativeLoadSuccess(adUnitId, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.info(TAG, "nativeAd onAdClicked adUnitId: " +  adUnitId);
                notifyAdClick(adUnitId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.info(TAG, "nativeAd onLoggingImpression adUnitId: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                AdLog.info(TAG, "nativeAd onMediaDownloaded adUnitId: " + adUnitId);
            }
        };
        loadedAd.setAd(nativeAd);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
        AdLog.info(TAG, "nativeAd load Ad adUnitId: " +  adUnitId);
    }

    /**
     * Fills the ad's text and options into views found by fixed ids inside viewGroup, registers
     * the view for interaction, and returns that same viewGroup. Any lookup may return null, and
     * each view is filled only when present. The cached ad must be a NativeAd from the standard
     * native load paths.
     */
    private View bindFeedNativeAdView(CachedAd cachedAd, View viewGroup) {
        NativeAd nativeAd = (NativeAd) cachedAd.getAd();
        // Unregistering first detaches the ad from any view it was bound to earlier, so binding
        // the same cached ad to a new view starts with no registration.
        nativeAd.unregisterView();
        NativeAdLayout nativeAdView = viewGroup.findViewById(R.id.fb_ad_root);
        TextView tvTitle = viewGroup.findViewById(R.id.fb_ad_title);
        TextView tvContent = viewGroup.findViewById(R.id.fb_ad_body);
        MediaView mediaView = viewGroup.findViewById(R.id.fb_ad_media);
        Button btnCta = viewGroup.findViewById(R.id.fb_ad_cta);
        MediaView iconMediaView = null;
        // The generic findViewById casts on assignment, so a view with this id that is not a
        // MediaView throws ClassCastException. The exception is swallowed, the icon is treated as
        // absent, and the registration overload without an icon is chosen below.
        try {
            iconMediaView = viewGroup.findViewById(R.id.fb_ad_icon);
        } catch (Exception e){}
        TextView tvSponsored = viewGroup.findViewById(R.id.fb_ad_sponsored);
        ViewGroup adChoicesContainer = viewGroup.findViewById(R.id.fb_ad_adChoice);
        if(adChoicesContainer != null) {
            // The AdOptionsView is built with the view found under fb_ad_root, which is null when
            // the layout lacks that id. Old children of the container are removed first, so
            // repeated binds leave a single options view.
            AdOptionsView optionsView = new AdOptionsView(AppContextHolder.getInstance().getContext(), nativeAd, nativeAdView);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(optionsView, 0);
        }
        if(tvSponsored != null) {
            tvSponsored.setText(nativeAd.getSponsoredTranslation());
        }
        // A button that exists in the layout is always updated: it is made visible with the ad's
        // text when the ad has a call to action, and set to GONE otherwise.
        if(nativeAd.hasCallToAction() && btnCta != null) {
            btnCta.setVisibility(View.VISIBLE);
            btnCta.setText(nativeAd.getAdCallToAction());
        } else if (btnCta != null){
            btnCta.setVisibility(View.GONE);
        }
        if(tvTitle != null) {
            // The title view shows the advertiser name.
            tvTitle.setText(nativeAd.getAdvertiserName());
        }
        if(tvContent != null) {
            tvContent.setText(nativeAd.getAdBodyText());
        }
        // Registration needs a media view. When the layout has none, the text is still filled but
        // nothing is registered for interaction.
        if(mediaView != null) {
            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is passed as an explicitly clickable view; the list
            // stays empty when the layout has no button.
            if(btnCta != null) {
                clickableViews.add(btnCta);
            }
            if(iconMediaView != null) {
                nativeAd.registerViewForInteraction(viewGroup, mediaView, iconMediaView, clickableViews);
            } else {
                nativeAd.registerViewForInteraction(viewGroup, mediaView, clickableViews);
            }
        }
        return viewGroup;
    }

    /**
     * The cached object must be the InterstitialAd stored by doLoadInterstitialAd; show events
     * come back through that load's listener.
     */
    @Override
    protected void doShowInterstitialAd(String adUnitId, CachedAd cachedAd) {
        ((InterstitialAd) cachedAd.getAd()).show();
    }

    /**
     * The cached object must be the RewardedVideoAd stored by doLoadRewardedVideoAd; completion
     * and close arrive through that load's extended listener.
     */
    @Override
    protected void doShowRewardedVideoAd(String adUnitId, CachedAd cachedAd) {
        ((RewardedVideoAd) cachedAd.getAd()).show();
    }

    /**
     * Makes the container visible and clears it, then detaches the banner from any parent that
     * still holds it, because Android's addView throws when the child already has a parent.
     * Clearing that old parent removes all of its children, not only the banner.
     */
    @Override
    protected void doShowBannerAd(String adUnitId, CachedAd cachedAd, ViewGroup bannerContainer) {
        AdView bannerAd = (AdView) cachedAd.getAd();
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.removeAllViews();
        if(bannerAd.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAd.getParent()).removeAllViews();
        }
        bannerContainer.addView(bannerAd);
    }

    /**
     * Inflates the layout with viewGroup supplying layout parameters but without attaching, wraps
     * the result in a NativeAdLayout when its root is some other view type, binds the ad, then
     * replaces viewGroup's contents with the result. Example: a layout rooted in a LinearLayout
     * ends up inside viewGroup as a NativeAdLayout containing that LinearLayout.
     */
    @Override
    protected void doShowNativeAd(String adUnitId, CachedAd cachedAd, ViewGroup viewGroup, int layoutId) {
        Context context = getApplicationCtx();
        View adView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        if(!(adView instanceof NativeAdLayout)) {
            NativeAdLayout wrapper = new NativeAdLayout(AppContextHolder.getInstance().getContext());
            wrapper.addView(adView);
            adView = wrapper;
        }
        adView = bindFeedNativeAdView(cachedAd,adView);
        viewGroup.removeAllViews();
        ViewUtils.removeFromParent(adView);
        viewGroup.addView(adView);
    }

    @Override
    protected void doShowFeedNativeAd(String adUnitId, CachedAd cachedAd, View viewGroup, String callToAction) {
        // Binds into the caller's existing view in place; the button text comes from the ad's own
        // call to action.
        bindFeedNativeAdView(cachedAd,viewGroup);
    }

    /**
     * Splash show fails immediately with UNSUPPORTED, reported through the show-error path rather
     * than the load-error path.
     */
    @Override
    protected void doShowSplashAd(String adUnitId, CachedAd cachedAd, ViewGroup viewGroup) {
        AdLog.error(TAG, "not support splash ad");
        notifyShowError(adUnitId, AdError2.UNSUPPORTED);
    }

    /**
     * Decides whether a cached ad for the unit may be shown. A missing or expired entry is
     * invalid. Each SDK ad type must be loaded and not invalidated, a banner only needs to be not
     * invalidated, bidder wrappers decide for themselves, and any other object counts as valid.
     * Example: an interstitial that loaded but was later invalidated gives isAdLoaded true and
     * isAdInvalidated true, so the result is false.
     */
    @Override
    public boolean isValid(String adUnitId) {
        if (!mCacheMaps.containsKey(adUnitId)) {
            return false;
        }
        CachedAd cachedAd = mCacheMaps.get(adUnitId);
        // Expiry is checked before any SDK state, so an expired entry is rejected even if the SDK
        // still reports it as loaded.
        if (cachedAd.isExpired()) {
            return false;
        }
        if (cachedAd.getAd() instanceof RewardedVideoAd) {
            RewardedVideoAd ad = (RewardedVideoAd) cachedAd.getAd();
            return ad.isAdLoaded() && !ad.isAdInvalidated();
        } else if (cachedAd.getAd() instanceof InterstitialAd) {
            InterstitialAd ad = (InterstitialAd) cachedAd.getAd();
            return ad.isAdLoaded() && !ad.isAdInvalidated();
        } else if (cachedAd.getAd() instanceof NativeAd) {
            NativeAd ad = (NativeAd) cachedAd.getAd();
            return ad.isAdLoaded() && !ad.isAdInvalidated();
        } else if (cachedAd.getAd() instanceof AdView) {
            AdView ad = (AdView) cachedAd.getAd();
            return !ad.isAdInvalidated();
        } else if(cachedAd.getAd() instanceof BidderInterstitialAd) {
            return ((BidderInterstitialAd) cachedAd.getAd()).isValid();
        }else if(cachedAd.getAd() instanceof BidderRewardedAd) {
            return ((BidderRewardedAd) cachedAd.getAd()).isValid();
        }else if(cachedAd.getAd() instanceof BidderNativeAd) {
            return ((BidderNativeAd) cachedAd.getAd()).isValid();
        }
        // Reached for any ad type not handled above, which is treated as valid.
        return true;
    }

    /**
     * Counterpart of destroy for an ad whose load has not finished. It reads the object that each
     * load method placed in loadedAd before starting its request.
     */
    @Override
    public void destroyLoadingAd(LoadedAd loadedAd) {
        FacebookUtils.destroyAd(loadedAd.getAd());
    }

    /**
     * Returns null when no listener was registered for the id, since HashMap.get gives null for an
     * absent key.
     */
    public BidderLoadListener getBidderLoadListener(String id) {
        return bidderListeners.get(id);
    }

    /**
     * Registers the listener that the bidder load paths look up by unit id when bidder show, token
     * or load events fire. It replaces any earlier listener for the same id.
     */
    @Override
    public void setBidderLoadListener(String id, BidderLoadListener bidderLoadListener) {
        bidderListeners.put(id,bidderLoadListener);
    }
}
