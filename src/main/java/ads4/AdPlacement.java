/*
 * Wraps one ad placement over the AdSdk mixer: the constructor registers the instance as the SDK
 * listener for its placementId and creates a requestId. SDK callbacks for show, close, load, click
 * and error each log, pass an event code to reportEvent, then forward to the matching optional
 * callback field. request() sends a timing event and swaps in a fresh requestId on every call
 * after the first. isReadyToShow, showInContainer and reportReward all use that current requestId.
 * release() unregisters the listener, and showInContainer registers it again before showing.
 */
package ads4;

import android.text.TextUtils;
import android.view.ViewGroup;

import ads.mixer.AdSdk;
import ads3.AdGrtAnalyzer;
import ads3.AdManager;
import ads3.AdTypes;
import adsdk.util.AdError2;
import app.analytics.AdShowTimingActEvent;
import app.analytics.AdShowTimingEvent;
import app.debug.DebugConfig;
import app.purchase.AdRemovalManager;
import logging.AppLogger;

import ads.api.AdListener;

public class AdPlacement extends AdListener {

    //广告事件回调
    public interface AdCallback<T> {
        /**
         * The string listeners receive the platform name given by the SDK callback, while the
         * error listener is always called with null.
         */
        public void onResult(T obj);
    }

    public String placementId; //广告id, PlacementId
    public String appKey;
    /**
     * Set in the constructor and replaced by request() on each call after the first; used as the
     * show id for timing events, the readiness check and full-screen show.
     */
    public String requestId;
    /**
     * Stays false until the first request(), so that request keeps the id made by the constructor.
     */
    private boolean hasRequested = false;

    /**
     * Only read to pick the type name printed in log lines.
     */
    private int adType = 0;    //广告类型
    public AdCallback<String> onShowListener = null; //广告展示时回调
    public AdCallback<String> onCloseListener = null; //广告关闭时回调
    public AdCallback<String> onLoadListener = null; //广告加载成功时回调
    public AdCallback<Object> onErrorListener = null;  // 广告加载或展示失败回调
    public AdCallback<String> onClickListener = null; //广告点击时回调

    //初始化广告
    protected AdPlacement(String placementId, String appKey) {
        this.placementId = placementId;
        this.appKey = appKey;
        this.requestId = AdSdk.generateUuid();

        AppLogger.error(null, "[adui] placementId:" + placementId + " setADListener");
        // Routes the SDK callbacks for this placementId to this instance until release() clears
        // it.
        AdSdk.registerListener(placementId, this);
    }

    //提前加载广告
    public static void loadAd(String placementId) {
        AppLogger.error(null, "[adui] LoadAD: " + placementId);
        // Static, so it touches no instance's listener or requestId.
        AdSdk.load(placementId);
    }

    /**
     * Blocked ads always give false; otherwise checkDaily picks isReady, which also takes the show
     * id, and false picks isValid, which does not.
     */
    private static boolean checkReady(String placementId, boolean checkDaily, String placement, String adShowId) {
        if (AdManager.INSTANCE.areAdsBlocked()) {
            return false;
        }
        if (checkDaily) {
            return AdSdk.isReady(placementId, placement, adShowId);
        } else {
            return AdSdk.isValid(placementId, placement);
        }
    }

    @Override
    public void onAdShow(String platform) {
        super.onAdShow(platform);
        AppLogger.error("[adui] ", AdTypes.typeName(adType), platform);
        // Each callback passes its own code to reportEvent: show 5, close 6, load 2, click 8,
        // error 4, and showInContainer passes 1.
        reportEvent(5, platform);

        if (onShowListener != null) {
            onShowListener.onResult(platform);
        }
    }

    @Override
    public void onAdClosed(String platform) {
        super.onAdClosed(platform);
        AppLogger.error("[adui] ", "OnAdClosed", AdTypes.typeName(adType), platform);
        reportEvent(6, platform);

        if (onCloseListener != null) {
            onCloseListener.onResult(platform);
        }
        // The analyzer update runs after the close listener, so the listener sees state before it.
        AdGrtAnalyzer.INSTANCE.day7LtvUpdate();
    }


    @Override
    public void onAdLoaded(String platform) {
        super.onAdLoaded(platform);
        AppLogger.error(null, "[adui] onADLoaded: " + AdTypes.typeName(adType) + "  platform:" + platform);
        reportEvent(2, platform);

        if (onLoadListener != null) {
            onLoadListener.onResult(platform);
        }
    }

    @Override
    public void onAdClick(String platform) {
        super.onAdClick(platform);

        AppLogger.error("[adui] ", AdTypes.typeName(adType), platform);
        reportEvent(8, platform);
        if (onClickListener != null) {
            onClickListener.onResult(platform);
        }
    }

    @Override
    public void onAdError(String platform, AdError2 error) {
        super.onAdError(platform, error);
        // The message is logged only when an error object exists, but the event and the listener
        // run either way.
        if (error != null) {
            AppLogger.error("[adui] ", AdTypes.typeName(adType), platform, error.getMessage());
        }
        // The error path passes an empty platform string, and its listener gets null rather than
        // the error.
        reportEvent(4, "");
        if (onErrorListener != null) {
            onErrorListener.onResult(null);
        }
    }

    @Override
    public void onRewardedVideoCompleted(String platform) {
        super.onRewardedVideoCompleted(platform);
        AppLogger.error(null, "[adui] onRewardedVideoCompleted: " + AdTypes.typeName(adType) + "  platform:" + platform);
    }

    //事件上报，默认空实现，供子类覆写
    public void reportEvent(int eventType, String platform) {

    }

    //记录广告请求事件
    public void request(String placement) {
        // With ads removed, no event is sent and neither requestId nor hasRequested changes.
        if (AdRemovalManager.Companion.getInstance().isAdRemoved()) {
            return;
        }
        // Id一次广告可以有多次加载
        if (hasRequested) {
            // Example: the first request keeps constructor id A, and the second generates B, so a
            // later show() sends B to the SDK.
            requestId = AdSdk.generateUuid();
        }

        // The position field carries appKey, and the type carries the caller's placement argument.
        new AdShowTimingEvent()
                .setAdShowId(requestId)
                .setPlacement(this.placementId)
                .setPlacementType(placement)
                .setPosition(appKey)
                .send();
        hasRequested = true;
    }

    public boolean isReadyToShow(boolean isIncis) {
        // checkReady runs before the debug check, so the SDK is queried even in debug. appKey
        // fills the placement parameter.
        boolean isReady = checkReady(this.placementId, isIncis, this.appKey, requestId);
        if (DebugConfig.INSTANCE.isDebugEnabled()) {
            // In debug the result is always false and the log line is skipped.
            return false;
        }
        AppLogger.error(null, "[adui] TryToShowAD type = " + AdTypes.typeName(adType) + ", id = " + placementId + ", isReady: " + isReady);
        return isReady;
    }

    //立即展示广告
    public void show() {
        showInContainer(null);
    }

    public void release() {
        AdSdk.registerListener(this.placementId, null);
        // Only the exact id "banner01" is destroyed in the SDK; every other id is just
        // unregistered.
        if (TextUtils.equals("banner01", this.placementId)) {
            AdSdk.destroy(placementId);
        }
    }

    //展示广告，有容器时展示Banner
    public void showInContainer(ViewGroup container) {
        reportEvent(1, "");
        // Registering again means callbacks reach this instance even after an earlier release().
        AdSdk.registerListener(this.placementId, this);

        if (container != null) {
            // The banner path passes no requestId and skips the adShow analyzer call.
            AdSdk.showBanner(placementId, container, appKey);
        } else {
            AdGrtAnalyzer.INSTANCE.adShow();
            // Passing requestId lets this show match the id sent by the last request() timing
            // event.
            AdSdk.show(placementId, appKey, requestId);
        }
    }

    // 报告用户行为
    public void reportReward(String actName) {
        if (AdRemovalManager.Companion.getInstance().isAdRemoved()) {
            return;
        }

        // This uses the current requestId, so a reward reported after a later request() is tied to
        // the newer id.
        new AdShowTimingActEvent()
                .setAdShowId(requestId)
                .setPlacement(this.placementId)
                .setPlacementType("reward")
                .setPosition(this.appKey)
                .setActName(actName)
                .send();
    }
}
