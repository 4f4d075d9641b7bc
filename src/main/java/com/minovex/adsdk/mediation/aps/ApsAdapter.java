/*
 * Adapts a bidding ad SDK, driven through DTBAdRequest, DTBAdView and ApsAdInterstitial, to the
 * mediation layer's load and show contract for banners and interstitials; native, rewarded and
 * splash requests are answered with UNSUPPORTED. Loading has two steps: a DTBAdRequest bid call,
 * then on success the bid info is fetched into a view or interstitial whose listener reports the
 * final load result through the notify methods. Bid price points are converted through
 * PricePointMapping and handed to the listener; for banners they are also kept per ad unit for use
 * at show time. Bidder listeners registered per ad unit receive a JSON object with the ad unit id
 * and ecpm on load and on show. Init and the banner and interstitial load and show paths first
 * reject API levels below 19.
 */
package com.minovex.adsdk.mediation.aps;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.minovex.adsdk.common.AdConfig;
import com.minovex.adsdk.common.AdLoadConfig;
import com.minovex.adsdk.common.AdPlatform;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BidderLoadListener;
import com.minovex.adsdk.common.CachedAd;
import com.minovex.adsdk.common.InitCallback;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.common.SdkDebug;
import adsdk.util.AdError2;
import com.minovex.adsdk.common.util.AdLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApsAdapter extends MediationAdapter {

    private static final String TAG = "ADSDK_ApsAdapter";

    /**
     * Bidder listeners keyed by ad unit id, read by both inner listeners and by the banner show
     * path; registering again for the same unit replaces the earlier listener.
     */
    private HashMap<String, BidderLoadListener> mBidderLoadListenerMap = new HashMap<>();
    /**
     * Last known banner price per ad unit, written only by the banner bid success path and read
     * when a banner is shown.
     */
    private HashMap<String, Double> mPricePointHashMap = new HashMap<>();

    /**
     * Maps the SDK error code to the mediation error: NO_FILL, NETWORK_ERROR and NETWORK_TIMEOUT
     * map one to one, and any other code becomes UNKNOWN with a message such as
     * "aps:errorCode=<code>:msg=<msg>"; adUnit is used only for the log line.
     */
    public static AdError2 convertAdError(String adUnit, com.amazon.device.ads.AdError.ErrorCode errorCode, String msg) {

        AdLog.log(TAG, "onLoadFail: " + adUnit + ": " + errorCode);
        switch (errorCode) {
            case NO_FILL:
                return AdError2.NO_FILL;
            case NETWORK_ERROR:
                return AdError2.NETWORK_ERROR;
            case NETWORK_TIMEOUT:
                return AdError2.NETWORK_TIMEOUT;
            default:
                return AdError2.UNKNOWN.withMessage(
                        "aps:errorCode=" + errorCode + ":msg=" + msg);

        }
    }

    /**
     * Aps 不支持 19 以下，被使用的时候，返回初始化错误
     */
    private boolean isNotSupport(){
        return !(android.os.Build.VERSION.SDK_INT >= 19);
    }

    @Override
    public void destroy(CachedAd cachedAd) {
        // Only a DTBAdView has its destroy called here; an ApsAdInterstitial or any other cached
        // object is left untouched.
        Object ad = cachedAd.getAd();
        if (ad == null) return;
        if (ad instanceof DTBAdView) {
            ((DTBAdView) ad).destroy();
        }
    }

    @Override
    public void destroyLoadingAd(LoadedAd ad) {
        // Runs the base cleanup first, then tears down the banner view attached to the in-flight
        // load, if there is one.
        super.destroyLoadingAd(ad);
        Object loadAd = ad.getAd();
        if(loadAd == null) return;
        if(loadAd instanceof DTBAdView) {
            ((DTBAdView) loadAd).destroy();
        }
    }

    @Override
    public void doLoadBannerAd(final String adUnit, final LoadedAd requestAd, AdLoadConfig config, Adapter.LoadCallback callback) {

        if(isNotSupport()){
            AdLog.log(TAG, "Aps BannerAd load fail: Build VERSION is lower than 19");
            notifyLoadError(adUnit, AdError2.UNSUPPORTED.withMessage("Aps：Build VERSION is lower than 19"));
            return;
        }
        // Requests a bid for a 320x50 banner slot, using adUnit as the slot id.
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize(320, 50, adUnit));

        // The bid call is asynchronous, so the log after it runs when the request is issued, not
        // when a result arrives.
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                AdLog.log(TAG, "Banner DTBAdRequest onFailure:" + adUnit + ":" + adError.getCode() + ":" + adError.getMessage());
                notifyLoadError(adUnit, convertAdError(adUnit, adError.getCode(), adError.getMessage()));

            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                AdLog.log(TAG, "Banner DTBAdRequest success");

                // The bid info from this response is what the view fetches below; without a
                // successful bid response no view is created.
                final String slotUUID = SDKUtilities.getBidInfo(dtbAdResponse);

                BannerAdListener listener = new BannerAdListener(adUnit);
                // When the response carries no price point, the listener keeps a null price and
                // its load callback skips the bidder notification.
                String pricePointStr = SDKUtilities.getPricePoint(dtbAdResponse);
                if (pricePointStr != null) {
                    double price = PricePointMapping.getInstance().getPrice(pricePointStr);
                    mPricePointHashMap.put(adUnit, price);
                    listener.setmPricePoint(price);
                }

                // The banner view is built on the current Activity; if none is available the load
                // fails instead of creating the view.
                Activity ctx = getCurActiviy();
                if (ctx == null) {
                    notifyLoadError(adUnit, AdError2.UNKNOWN.withMessage("activity is null"));
                    return;
                }

                DTBAdView view = null;
                try {
                    view = new DTBAdView(ctx, listener);
                    // The view is attached to the pending load before fetchAd, so destroyLoadingAd
                    // can destroy it while the fetch is still running.
                    requestAd.setAd(view);
                    view.fetchAd(slotUUID);
                } catch (Exception e) {
                    // Any exception from constructing the view or starting the fetch becomes a
                    // single UNKNOWN load error.
                    notifyLoadError(adUnit, AdError2.UNKNOWN.withMessage("Couldn't construct DTBAdView"));
                }
            }
        });
        AdLog.log(TAG, "Banner DTBAdRequest start");
    }

    @Override
    public void doLoadInterstitialAd(final String adUnit, final LoadedAd requestAd, Adapter.LoadCallback callback) {
        if(isNotSupport()){
            AdLog.log(TAG, "Aps InterstitialAd load fail: Build VERSION is lower than 19");
            notifyLoadError(adUnit, AdError2.UNSUPPORTED.withMessage("Aps：Build VERSION is lower than 19"));
            return;
        }
        DTBAdRequest loader = new DTBAdRequest();
        // Interstitials use the SDK's interstitial size type with adUnit as the slot id.
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(adUnit));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                AdLog.log(TAG, "Interstitial DTBAdRequest onFailure:" + adUnit + ":" + adError.getCode() + ":" + adError.getMessage());
                notifyLoadError(adUnit, convertAdError(adUnit, adError.getCode(), adError.getMessage()));

            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                AdLog.log(TAG, "Interstitial DTBAdRequest success");
                final String slotUUID = SDKUtilities.getBidInfo(dtbAdResponse);

                InterstitialAdListener listener = new InterstitialAdListener(adUnit);
                String pricePointStr = SDKUtilities.getPricePoint(dtbAdResponse);
                if(pricePointStr != null) {
                    // The interstitial price is stored only on its listener, not in
                    // mPricePointHashMap; the show-time bidder callback reads it from the listener
                    // when the ad opens.
                    listener.setmPricePoint(PricePointMapping.getInstance().getPrice(pricePointStr));
                }
                Activity ctx = getCurActiviy();
                if (ctx == null) {
                    notifyLoadError(adUnit, AdError2.UNKNOWN.withMessage("activity is null"));
                    return;
                }

                ApsAdInterstitial dtbAdInterstitial = null;
                try {
                    dtbAdInterstitial = new ApsAdInterstitial(ctx, listener);
                    // The listener must hold the interstitial before fetchAd, because its load
                    // callback reports mDtbAdInterstitial as the loaded ad; if the link were set
                    // later the loaded ad would be null.
                    listener.setDtbAdInterstitial(dtbAdInterstitial);
                    dtbAdInterstitial.fetchAd(slotUUID);
                } catch (Exception e) {
                    notifyLoadError(adUnit, AdError2.UNKNOWN.withMessage("Couldn't construct ApsAdInterstitial"));
                }
            }
        });
        AdLog.log(TAG, "Interstitial DTBAdRequest start");
    }

    @Override
    public void doLoadNativeAd(String adUnit, LoadedAd requestAd, Adapter.LoadCallback callback) {
        // Native, rewarded and splash loads fail at once with UNSUPPORTED and issue no SDK
        // request.
        AdLog.log(TAG, "not support native now");
        notifyLoadError(adUnit, AdError2.UNSUPPORTED);
    }

    @Override
    public void doLoadRewardedVideoAd(String adUnit, final LoadedAd requestAd, Adapter.LoadCallback callback) {
        AdLog.log(TAG, "not support reward now");
        notifyLoadError(adUnit, AdError2.UNSUPPORTED);
    }

    @Override
    public void doLoadSplashAd(String adUnit, LoadedAd requestAd, AdConfig adConfig, Adapter.LoadCallback callback) {
        AdLog.log(TAG, "not support splash now");
        notifyLoadError(adUnit, AdError2.UNSUPPORTED);
    }

    @Override
    protected void doShowBannerAd(String adUnit, CachedAd responseAd, ViewGroup container) {
        if(isNotSupport()){
            AdLog.log(TAG, "Aps BannerAd show fail: Build VERSION is lower than 19");
            notifyShowError(adUnit, AdError2.UNSUPPORTED.withMessage("Aps：Build VERSION is lower than 19"));
            return;
        }
        Object ad = responseAd.getAd();
        if (ad == null) {
            AdLog.log(TAG, "Aps BannerAd show fail: responseAd.getAd() is null");
            notifyShowError(adUnit, AdError2.SHOW_ERROR.withMessage("Aps：responseAd.getAd() is null"));
            return;
        }
        // Only a DTBAdView is shown; any other object type falls through with neither a show nor
        // an error notification.
        if (ad instanceof DTBAdView) {
            DTBAdView adView = (DTBAdView) ad;
            // The container is made visible and cleared, and the view is detached from any earlier
            // parent before addView, since an Android view with a parent cannot be added to
            // another group; that earlier parent loses all of its children, not only this view.
            adView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            if(adView.getParent() instanceof ViewGroup){
                ((ViewGroup)adView.getParent()).removeAllViews();
            }
            container.addView(adView);
            BidderLoadListener bidderLoadListener = mBidderLoadListenerMap.get(adUnit);
            if(bidderLoadListener != null) {
                // The price comes from the banner map and may be null if no bid price was seen for
                // this unit; the bidder is still notified, with ecpm omitted from the JSON.
                bidderLoadListener.onShow(getJsonObject(adUnit,mPricePointHashMap.get(adUnit)));
            }
            notifyAdShow(adUnit);
            AdLog.log(TAG, "Aps BannerAd show success");

        }
    }

    @Override
    protected void doShowInterstitialAd(String adUnit, CachedAd responseAd) {
        if(isNotSupport()){
            AdLog.log(TAG, "Aps InterstitialAd show fail: Build VERSION is lower than 19");
            notifyShowError(adUnit, AdError2.UNSUPPORTED.withMessage("Aps：Build VERSION is lower than 19"));
            return;
        }
        Object ad = responseAd.getAd();
        if(ad == null) {
            AdLog.log(TAG, "Aps InterstitialAd show fail: responseAd.getAd() is null");
            notifyShowError(adUnit, AdError2.SHOW_ERROR.withMessage("Aps：responseAd.getAd() is null"));
            return;
        }
        if(ad instanceof ApsAdInterstitial){
            ApsAdInterstitial dtbAdInterstitial = (ApsAdInterstitial) ad;
            // Shown with the application context; the show notification is not sent here but from
            // the interstitial listener's open callback.
            dtbAdInterstitial.show(getApplicationCtx());
            AdLog.log(TAG, "Aps InterstitialAd show success");
        }
    }

    @Override
    protected void doShowNativeAd(String adUnit, CachedAd responseAd, ViewGroup container, int viewResId) {
        // Show requests for unsupported formats report UNSUPPORTED through the show error path.
        AdLog.log(TAG, "not support native now");
        notifyShowError(adUnit, AdError2.UNSUPPORTED);
    }

    @Override
    protected void doShowRewardedVideoAd(String adUnit, CachedAd responseAd) {
        AdLog.log(TAG, "not support reward now");
        notifyShowError(adUnit, AdError2.UNSUPPORTED);
    }

    @Override
    protected void doShowSplashAd(String adUnit, CachedAd responseAd, ViewGroup container) {
        AdLog.log(TAG, "not support splash now");
        notifyShowError(adUnit, AdError2.UNSUPPORTED);
    }

    /**
     * Receives one banner view's callbacks for a single ad unit and turns them into mediation
     * notifications; an open is counted as the click and onAdClicked itself does nothing.
     */
    class BannerAdListener implements DTBAdBannerListener {

        Double mPricePoint;
        final String mAdUnitId;
        public BannerAdListener(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public void onAdClicked(View view) {
        }

        public void onAdClosed(View view) {
            AdLog.log(TAG, "onAdClosed:" + mAdUnitId);
        }

        /**
         * A failure after the bid succeeded is reported as a load error with UNKNOWN, since the
         * callback carries no error code.
         */
        public void onAdFailed(View view) {
            AdLog.log(TAG, "onAdFailed:" + mAdUnitId);
            notifyLoadError(mAdUnitId, AdError2.UNKNOWN);
        }

        public void onAdLeftApplication(View view) {
            AdLog.log(TAG, "onAdLeftApplication:" + mAdUnitId);
        }

        public void onAdLoaded(View view) {
            AdLog.log(TAG, "onAdLoaded:" + mAdUnitId);
            // The banner view itself is the loaded ad object; the bidder gets onLoaded only when
            // both a bidder listener and a price exist.
            notifyLoadSuccess(mAdUnitId, view);
            BidderLoadListener bidderLoadListener = mBidderLoadListenerMap.get(mAdUnitId);
            if(bidderLoadListener != null && mPricePoint != null) {
                bidderLoadListener.onLoaded(getJsonObject(mAdUnitId,mPricePoint));
            }

        }

        /**
         * Opening a banner is reported as a click.
         */
        public void onAdOpen(View view) {
            AdLog.log(TAG, "onAdClicked:" + mAdUnitId);
            notifyAdClick(mAdUnitId);
            AdLog.log(TAG, "onAdOpen:" + mAdUnitId);
        }

        public void onImpressionFired(View view) {
            AdLog.log(TAG, "onImpressionFired:" + mAdUnitId);
        }

        public void setmPricePoint(Double mPricePoint) {
            this.mPricePoint = mPricePoint;
        }
    }

    /**
     * Receives one interstitial's callbacks: leaving the application counts as the click, opening
     * counts as the show, and closing notifies close.
     */
    class InterstitialAdListener implements DTBAdInterstitialListener {

        ApsAdInterstitial mDtbAdInterstitial;
        Double mPricePoint;
        final String mAdUnitId;

        public InterstitialAdListener(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public void onAdClicked(View view) {
        }

        public void onAdClosed(View view) {
            AdLog.log(TAG, "onAdClosed:" + mAdUnitId);
            notifyAdClose(mAdUnitId);
        }

        public void onAdFailed(View view) {
            AdLog.log(TAG, "onAdFailed:" + mAdUnitId);
            // As with banners, a fetch failure becomes an UNKNOWN load error.
            notifyLoadError(mAdUnitId, AdError2.UNKNOWN);
        }

        public void onAdLeftApplication(View view) {
            AdLog.log(TAG, "onAdClicked:" + mAdUnitId);
            notifyAdClick(mAdUnitId);
            AdLog.log(TAG, "onAdLeftApplication:" + mAdUnitId);
        }

        public void onAdLoaded(View view) {
            AdLog.log(TAG, "onAdLoaded:" + mAdUnitId);
            // Reports the interstitial object set through setDtbAdInterstitial, which the show
            // path later recognises by type.
            notifyLoadSuccess(mAdUnitId, mDtbAdInterstitial);
            BidderLoadListener bidderLoadListener = mBidderLoadListenerMap.get(mAdUnitId);
            if(bidderLoadListener != null && mPricePoint != null) {
                bidderLoadListener.onLoaded(getJsonObject(mAdUnitId,mPricePoint));
            }
        }

        /**
         * The bidder's onShow runs before notifyAdShow, and only when a price was set for this
         * load.
         */
        public void onAdOpen(View view) {
            AdLog.log(TAG, "onAdOpen:" + mAdUnitId);
            BidderLoadListener bidderLoadListener = mBidderLoadListenerMap.get(mAdUnitId);
            if(bidderLoadListener != null && mPricePoint != null) {
                bidderLoadListener.onShow(getJsonObject(mAdUnitId,mPricePoint));
            }
            notifyAdShow(mAdUnitId);
        }

        public void onImpressionFired(View view) {
            AdLog.log(TAG, "onImpressionFired:" + mAdUnitId);
        }

        public void setDtbAdInterstitial(ApsAdInterstitial dtbAdInterstitial) {
            this.mDtbAdInterstitial = dtbAdInterstitial;
        }

        public void setmPricePoint(Double mPricePoint) {
            this.mPricePoint = mPricePoint;
        }
    }

    @Override
    public String getPlatform() {
        return AdPlatform.APS.getName();
    }

    @Override
    public void init(Application activity, String appKey, InitCallback mediaId, Map<String, Object> extra) {
        super.init(activity, appKey, mediaId, extra);
        AdLog.log(TAG, "Aps init start");
        if(isNotSupport()){
            AdLog.log(TAG, "Aps init fail: Build VERSION is lower than 19");
            if(mediaId != null) mediaId.onFail(AdError2.UNSUPPORTED.withMessage("Aps：Build VERSION is lower than 19"));
            return;
        }
        // An empty or null app key fails init with PARAM_ERROR before the SDK is touched.
        if (TextUtils.isEmpty(appKey)) {
            AdLog.log(TAG, "appId null");
            if(mediaId != null) mediaId.onFail(AdError2.PARAM_ERROR.withMessage("Aps：appId null"));
            return;
        }
        // Once the SDK is initialised, later calls report success at once without re-registering
        // or changing the testing and logging flags.
        if (AdRegistration.isInitialized()) {
            if(mediaId != null) mediaId.onSuccess();
            return;
        }
        // Registers the app key, then sets SDK testing and logging to follow the debug flag.
        AdRegistration.getInstance(appKey, activity);
        AdRegistration.enableTesting(SdkDebug.isDebug());
        AdRegistration.enableLogging(SdkDebug.isDebug());
        AdLog.log(TAG, "Aps init success");
        if(mediaId!= null) mediaId.onSuccess();
    }

    @Override
    public boolean isValid(String unitId) {
        // A unit is valid only when it has a cached entry in the inherited cache map and that
        // entry has not expired.
        if (!mCacheMaps.containsKey(unitId)) return false;
        return !mCacheMaps.get(unitId).isExpired();
    }

    @Override
    public void setBidderLoadListener(String adUnitId, BidderLoadListener bidderLoadListener) {
        super.setBidderLoadListener(adUnitId, bidderLoadListener);
        // Kept locally as well, so the inner listeners and the banner show path can find the
        // bidder by ad unit id.
        mBidderLoadListenerMap.put(adUnitId, bidderLoadListener);
    }

    @Override
    public String getPlatformVersion() {
        return "9.1.0.39100";
    }

    /**
     * Builds the bidder payload with keys "adunitid" and "ecpm"; with org.json, putting a null
     * price removes the key, so a null price yields only the ad unit id. If put throws, for
     * example on a non-finite number, the exception is printed and the object is returned with
     * only the keys already set.
     */
    JSONObject getJsonObject(String adUnitId,Double mPricePoint){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adunitid", adUnitId);
            jsonObject.put("ecpm",mPricePoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
