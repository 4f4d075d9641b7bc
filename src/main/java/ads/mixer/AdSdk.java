/*
 * Static entry points that forward to the AdMixer singleton. initialize stores app credentials and
 * context, sets up the config and price managers, then fetches the ad config; on success it
 * prepares the cache, algorithm flag and analytics and hands the result to AdMixer.onConfigLoaded,
 * which finishes init. load goes through loadWhenReady, so loads made before init completes are
 * queued rather than dropped.
 */
package ads.mixer;

import ads.core.AdCallbackRegistry;

import adcache.AdAlgorithmConfig;
import adcache.AdCacheManager;

import adsdk.config.AdConfigManager;
import adsdk.config.AdContextProvider;
import adsdk.config.AdPriceManager;

import adsdk.util.AdError2;
import adsdk.util.ThreadUtils;

import ads.data.AdStatsReporter;

import ads.util.ElapsedTimer;

import app.ads.session.MergeManager;

import android.content.Context;
import android.view.ViewGroup;

import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.util.UUID;

import ads.analytics.AdAnalytics;

import ads.api.AdBaseApi;
import core.AdInitCallback;
import ads.api.AdListener;

/**
 *AdSdk
 *这个类定义了所有sdk公共api
 * 统一由此类提供
 */
public class AdSdk extends AdBaseApi {

    /**
     * A repeat call once the config manager reports it is initialised returns at once, and its
     * callback is not invoked.
     */
    public static void initialize(AdSdkConfig request, AdInitCallback callback) {
        // 避免重复初始化
        if (AdConfigManager.getInstance().isInitialized()) {
            return;
        }
        ElapsedTimer.markStart();
        // 设置全局 AppId, AppKey
        AdBaseApi.setAppId(request.getAppId());
        // The secret key from the config is stored as the app key.
        AdBaseApi.setAppKey(request.getSecretKey());
        // 保存 Context 对象
        AdContextProvider.getInstance().setContext(request.getContext());
        AdConfigManager.getInstance().init(request);

        AdPriceManager.getInstance().setSdkConfig(request);

        AdConfigManager.getInstance().getAdConfig(new AdConfigManager.AdConfigCallback() {
            @Override
            public void onSuccess(AdConfigResult result) {

                AdCacheManager.getInstance().init(request.getContext());
                AdCacheManager.getInstance().flushReporter();

                // The same algorithm flag from the result feeds both the cache algorithm config
                // and MergeManager.
                AdAlgorithmConfig.getInstance().setAlgorithmConfig(result.isAlgorithmConfig());
                MergeManager.getInstance().applyConfig(request, result.isAlgorithmConfig());

                ElapsedTimer.markPhaseOne();

                AdAnalytics.init(request.getContext());

                // 广告核心数据配置加载完成。
                AdMixer.getInstance().onConfigLoaded(result, callback);
                AdAnalytics.init(request.getContext());
            }

            @Override
            public void onFailure(Throwable throwable) {
                // 广告核心数据配置加载失败。
                if (callback != null) {
                    // Failure is reported with code 0 on the main thread, and only when a callback
                    // is given.
                    ThreadUtils.runOnMainThread(() -> {
                        String err = throwable.getMessage();
                        // 上报core init error
                        AdStatsReporter.reportCoreInitError(0, err);
                        callback.onFailure(AdError2.INIT_FAILED.withMessage(err));
                    });
                }
            }
        });
    }

    /**
     * Returns a new random UUID string on each call.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 清理出广告位的全部缓存数据
     * @param desKey
     */
    public static void destroy(String desKey) {
        AdMixer.getInstance().destroy(desKey);
    }


    public static boolean isReady(String desKey, String showPosition, String showId) {
        return AdMixer.getInstance().isReady(desKey, showPosition, showId);
    }


    public static boolean isValid(String desKey, String showPosition) {
        return AdMixer.getInstance().isValid(desKey, showPosition);
    }


    /**
     * Uses loadWhenReady, so a load made before init finishes is queued until then.
     */
    public static void load(String desKey) {
        AdMixer.getInstance().loadWhenReady(desKey);
    }

    /**
     * 埋点
     * @param context
     * @param event
     */
    public static void trackEvent(Context context,String event) {
        AdAnalytics.logEvent(context,event);
    }

    public static void registerListener(String desKey,
                                        AdListener adListener) {
        AdMixer.getInstance().registerListener(desKey, adListener);
    }
    public static void registerConfigCallback(AdCallbackRegistry.ConfigCallback callback){
        AdCallbackRegistry.getInstance().addImpressionCallback(callback);
    }


    /**
     * The AdUnitInfo from the mixer is not returned to the caller.
     */
    public static void show(String desKey, String sceneKey, String showId) {
        AdMixer.getInstance().show(desKey, sceneKey, showId);
    }


    public static void showBanner(String desKey, ViewGroup container, final String showId) {
        AdMixer.getInstance().showBanner(desKey, container, showId);
    }


}
