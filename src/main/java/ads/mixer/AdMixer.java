/*
 * Routes each ad call for a placement id to one adapter wrapper, picking the wrapper class from
 * the placement's ad type in AdDataRepository and caching it in adMap, so later calls for that id
 * reach the same object. Init runs in steps: onConfigLoaded parses the config and posts initAsync
 * to the main thread, which schedules finishInit through TaskScheduler; finishInit sets things up,
 * flips ready and drains loads queued by loadWhenReady before calling the callback. show also
 * throttles repeated shows per placement, and load skips placements it has already started.
 */
package ads.mixer;

import android.view.ViewGroup;

import app.ads.adapters.AdapterWrapper;
import app.ads.adapters.AppOpenAdapter;
import app.ads.adapters.BannerAdapter;
import app.ads.adapters.InterstitialAdapter;
import app.ads.adapters.NativeAdapter;
import app.ads.adapters.RewardedAdapter;

import adsdk.adapter.AdapterRepository;

import adsdk.config.AdConfigManager;
import adsdk.config.AdPriceManager;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

import ads.data.PlacementConfig;
import ads.data.AdDataRepository;
import ads.data.AdSessionTracker;
import ads.data.AdStatsReporter;
import ads.data.AdUnit;

import ads.util.ElapsedTimer;

import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.remote.RemoteConfigError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.AdInitCallback;
import ads.api.AdListener;
import core.AdType;
import ads.api.TaskScheduler;

/**
 *
 * show api implement
 * AdMixer
 * mix partner , mediation , cache
 */
public class AdMixer {

    private static final String ADSDK_MIXER = "ADSDK_Mixer";

    /**
     * Minimum gap between two shows of one placement; a gap less than or equal to this is
     * rejected, so at 1000 a second show exactly 1000 ms later is still refused.
     */
    private long showIntervalMs = 1000;
    /**
     * Placement id to the wall-clock ms of the last show that passed the interval check.
     */
    private final Map<String, Long> lastShowTime = new HashMap<>();
    /**
     * Placement ids whose load was started; load returns early for any id in here, and loadAll
     * walks this set.
     */
    private final Set<String> loadingPlacements = new HashSet<>();
    /**
     * Set by runPendingTasks; volatile so a read in loadWhenReady on another thread sees the
     * update. While false, loads are queued instead of run.
     */
    private volatile boolean ready;
    /**
     * Created lazily on the first queued load and drained first-in first-out once init finishes.
     */
    private List<Runnable> pendingTasks;
    private final  Map<String, AdapterWrapper> adMap;

    private AdMixer(){
        this.adMap = new HashMap<>(2);
    }


    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final AdMixer INSTANCE = new AdMixer();
    }

    public static AdMixer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     *
     *  get placement wrapper, cached per placement
     *
     * @param adType ad type of the placement
     * @param destination its placement_id
     * @return null or a wrapper
     */
    private AdapterWrapper getAd(final AdType adType, String destination) {
        // Keyed by placement id alone, so the wrapper built on the first call is reused even if a
        // later call passes another ad type.
        if (adMap.containsKey(destination)) {
            return adMap.get(destination);
        }
        AdapterWrapper ad = null;
        switch (adType) {
            case REWARDED:
                ad = new RewardedAdapter(destination);
                break;
            case SPLASH:
                ad = new AppOpenAdapter(destination);
                break;
            case INTERSTITIAL:
                ad = new InterstitialAdapter(destination);
                break;
            case BANNER:
                ad = new BannerAdapter(destination);
                break;
            case NATIVE:
                ad = new NativeAdapter(destination);
                break;
            // Other types get no wrapper and nothing is cached, so each call for such a placement
            // comes back here and callers see null.
            default:
                ad = null;
                break;
        }
        if (ad != null) {
            adMap.put(destination, ad);
        }
        return ad;
    }

    private static void reportConfigError(Throwable throwable) {
        // 上报price出错的报错上报
        RemoteConfigError error = RemoteConfigError.from(throwable);
        AdStatsReporter.reportPriceUpdateError(error.getErrorCode(), error.getErrorMessage());
    }

    void destroy(String desKey) {
        PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey) ;
        if (placement == null) {
            LogUtils.debugLog(ADSDK_MIXER, "destroy error not find config for placementId  : " + desKey);
            return;
        }
        // getAd builds and caches a wrapper here if none exists yet; the wrapper stays in adMap
        // after destroy.
        AdapterWrapper AdapterWrapper = getAd(placement.getAdType(), desKey);
        if (AdapterWrapper != null) {
            AdapterWrapper.destroy();
        }
    }

    public void onConfigLoaded(AdConfigResult result, AdInitCallback callback) {
        // If loadConfig throws, initAsync is not posted and the failure goes to the callback with
        // code 1, which separates a parse failure from a fetch failure, reported with code 0 in
        // AdSdk.
        try {
            // 核心数据配置加载完成。解析接下来的数据，并调用回调
            AdDataRepository.getInstance().loadConfig(result);
            // 配置数据解释完成后，开始异步其他的加载项。
            ThreadUtils.runOnMainThread(() -> initAsync(callback));
        } catch (Throwable e) {
            e.printStackTrace();
            // With no callback the failure is only printed, not reported, since notifyInitFailed
            // is skipped.
            if (callback != null) {
                ThreadUtils.runOnMainThread(() -> notifyInitFailed(e, callback));
            }
        }
    }


    void clearListener(String desKey) {
        PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey) ;
        if (placement == null) {
            LogUtils.debugLog(ADSDK_MIXER, "registerADListener error not find config for placementId  : " + desKey);
            return;
        }
        AdapterWrapper ad = getAd(placement.getAdType(), desKey);
        if (ad != null) {
            ad.setListener(null);
        }
    }


    /**
     * The position is recorded before the wrapper lookup, so it is stored even when no wrapper
     * exists and the answer is false.
     */
    boolean isReady(String desKey, String sceneKey,String bigo_extra_bucketId) {
        PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey) ;
        if (placement == null) {
            LogUtils.debugLog(ADSDK_MIXER, "isReady error not find config for placementId  : " + desKey);
            return false;
        }
        AdSessionTracker.getInstance().recordPosition(desKey, sceneKey, bigo_extra_bucketId);
        final AdapterWrapper ad = getAd(placement.getAdType(), desKey);
        // The adapter's isReady returns an object, not a flag; any non-null result counts as
        // ready.
        return ad != null && ad.isReady() != null; }



    boolean isValid(String desKey, String sceneKey) {
        PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey) ;
        if (placement == null) {
            LogUtils.debugLog(ADSDK_MIXER, "isValid error not find config for placementId  : " + desKey);
            return false;
        }
        AdSessionTracker.getInstance().setPosition(desKey, sceneKey);
        final AdapterWrapper ad = getAd(placement.getAdType(), desKey);
        // As with isReady, a non-null result from the wrapper counts as true; the position here is
        // stored without a bucket id.
        return ad != null && ad.isValid() != null;
    }


    /**
     * Example: a load for placement P before init adds a task; when finishInit runs
     * runPendingTasks, ready becomes true and the task calls load(P).
     */
    public void loadWhenReady(String placementId) {
        if (ready) {
            load(placementId);
        } else {
            // before init finishes, loads are queued and run by runPendingTasks
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(() -> loadDeferred(placementId));
        }
    }

    private void loadDeferred(String placementId) {
        load(placementId);
    }


    /**
     * Calls load on every wrapper whose id is in loadingPlacements, going around the duplicate
     * check in load; ids whose config is missing are logged and skipped.
     */
    public void loadAll() {
        for (final String desKey : this.loadingPlacements) {
            PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey) ;
            if (placement == null) {
                LogUtils.debugLog(ADSDK_MIXER, "load error not find config for placementId  : " + desKey);
                continue;
            }
            AdapterWrapper adapter = getAd(placement.getAdType(), desKey);
            if (adapter != null) {
                adapter.load();
            }
        }
    }

    public void load(String desKey) {
        if (loadingPlacements.contains(desKey)) {
            LogUtils.debugLog(ADSDK_MIXER, "placementId  : " + desKey +
                    " has start load, just return");
            // ignore same load request
            return;
        }
        PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey) ;
        if (placement == null) {
            LogUtils.debugLog(ADSDK_MIXER, "load error not find config for placementId  : " + desKey);
            return;
        }
        final AdapterWrapper ad = getAd(placement.getAdType(), desKey);
        if (ad != null) {
            ad.load();
            // Added only after a wrapper exists and load was called, so an id with an unsupported
            // ad type is not marked and can be requested again.
            loadingPlacements.add(desKey);
        }
    }

    void registerListener(String desKey, AdListener adListener) {
        // A null listener clears the current one rather than being stored.
        if (adListener == null) {
            clearListener(desKey);
            return;
        }
        final PlacementConfig placement = AdDataRepository.getInstance().getPlacement(desKey);
        if (placement == null) {
            LogUtils.debugLog(ADSDK_MIXER, "registerADListener error not find config for placementId  : " + desKey);
            return;
        }

        final AdapterWrapper ad = getAd(placement.getAdType(), desKey);
        if (ad != null) {
            ad.setListener(adListener);
        }
    }


    public void applyAbTestTag() {

        final String adAbTestTag = AdDataRepository.getInstance().getTag();
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog(ADSDK_MIXER, "setEventProperty: adAbTestTag = " + adAbTestTag);
        }
        AbCenterAnalyzeUtil.setEventProperty("adAbTestTag", adAbTestTag);
    }


    /**
     * Returns a bare new AdUnitInfo when config is missing or the interval check fails; otherwise
     * fromResponse, which gives an empty info when there is no wrapper or no unit.
     */
    public AdUnitInfo show(String desKey, String sceneKey, String bigo_extra_bucketId) {
        final PlacementConfig conf = AdDataRepository.getInstance().getPlacement(desKey);

        if (conf == null) {
            LogUtils.debugLog(ADSDK_MIXER, "show error not find config for placementId  : " + desKey);
            return new AdUnitInfo();
        }
        if (lastShowTime.containsKey(desKey)) {
            // Example: last show at 5000 ms, now 5800 ms gives 800, within 1000, so the call is
            // rejected and 5000 stays stored; at 6001 ms the gap is 1001 and the show goes ahead.
            long last = System.currentTimeMillis() - lastShowTime.get(desKey);
            if (last <= showIntervalMs) {
                LogUtils.debugLog(ADSDK_MIXER, "placementId : " + desKey + " show interval setting is  " +
                        showIntervalMs + " ms, and now interval :" + last);
                return new AdUnitInfo();
            }
        }
        // Stamped before the wrapper is asked, so the interval starts even if no ad comes back.
        lastShowTime.put(desKey, System.currentTimeMillis());
        // 记录本次展示的位置
        AdSessionTracker.getInstance().recordPosition(desKey, sceneKey, bigo_extra_bucketId);
        final AdapterWrapper ad = getAd(conf.getAdType(), desKey);

        AdUnit adWrapper = null;
        if (ad != null) {

            adWrapper = ad.show();
        }
        return AdUnitInfo.fromResponse(adWrapper);
    }



    /**
     * No interval check here; a placement whose type is not BANNER gets an empty info without
     * touching any wrapper.
     */
    public AdUnitInfo showBanner(String desKey, ViewGroup container, String bigo_extra_bucketId) {

        final PlacementConfig conf = AdDataRepository.getInstance().getPlacement(desKey);
        if (conf == null) {
            LogUtils.debugLog(ADSDK_MIXER, "show error not find config for placementId  : " + desKey);
            return new AdUnitInfo();
        }

        final AdType adType = conf.getAdType();
        if (adType != AdType.BANNER) {
            return new AdUnitInfo();
        }

        AdSessionTracker.getInstance().setPosition(desKey, bigo_extra_bucketId);
        final AdapterWrapper adapterWrapper = getAd(adType, desKey);
        AdUnit adWrapper = null;
        if (adapterWrapper != null) {
            adWrapper = adapterWrapper.show(container);
        }
        return AdUnitInfo.fromResponse(adWrapper);
    }

    /**
     * Order matters: adapters are registered before queued loads run, and ready is set before the
     * callback, so loads issued from onSuccess go straight to load.
     */
    private void finishInit(AdInitCallback callback) {
        // 添加平台
        AdapterRepository.getInstance().initDefaultAdapters();

        // 设置 AbCenter 事件属性 adAbTestTag
        applyAbTestTag();
        ElapsedTimer.markPhaseTwo();
        AdStatsReporter.reportCoreInit();
        // 执行初始化完成前排队的task
        runPendingTasks();
        // 广告核心数据配置加载完成。
        if (callback != null) {
            callback.onSuccess();
        }

        // After success, a config refresh and a price request are started whose failures are only
        // reported.
        registerErrorListener();
        registerErrorHandler();
        TaskScheduler.getInstance().cancel("task_key_sdk_init");
    }

    private void initAsync(AdInitCallback callback) {
        // finishInit runs when TaskScheduler fires the task under this key, not at once.
        TaskScheduler.getInstance().schedule("task_key_app_enter_front", () -> finishInit(callback));
    }


    private void runPendingTasks() {
        // ready is set before draining, so a task that calls loadWhenReady runs load directly
        // instead of appending to the list being drained.
        ready = true;
        while (pendingTasks != null && !pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }

    /**
     * Reports with code 1; the callback must be non-null, which onConfigLoaded checks before
     * posting this.
     */
    private static void notifyInitFailed(Throwable throwable, AdInitCallback callback) {
        String err = throwable.getMessage();
        // 上报core init error
        AdStatsReporter.reportCoreInitError(1, err);
        callback.onFailure(AdError2.INIT_FAILED.withMessage(err));
    }
    /**
     * Starts a config refresh whose only effect here is error reporting: success is ignored and
     * ignorable failures are dropped.
     */
    private void registerErrorListener() {
        AdConfigManager.getInstance().refreshAdConfig(new AdConfigManager.AdConfigCallback() {
            @Override
            public void onSuccess(AdConfigResult result) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                RemoteConfigError error = RemoteConfigError.from(throwable);
                if (error.isIgnorable()) {
                    return;
                }
                // 上报config请求不到的报错上报
                AdStatsReporter.reportConfigUpdateError(error.getErrorCode(), error.getErrorMessage());
            }
        });
    }

    public void registerErrorHandler() {
        // errorHandler：回调机制，用于处理获取价格表出错的情况。
        AdPriceManager.getInstance().requestPrices(AdMixer::reportConfigError);
    }


}
