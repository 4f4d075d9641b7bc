/*
 * Loads every loadable unit of the group's current tail in parallel and retries each unit on its
 * own. A load error schedules a delayed reload of that unit alone, with a per-unit backoff in
 * retryCounts and the waiting task in pendingRetries so a full load can cancel it; other events
 * reload the unit at once. Events for units outside the last-loaded tail are ignored, and nothing
 * is retried once the group leaves the config.
 */
package adsdk.loader;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.SdkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ads.data.PlacementConfig;
import ads.data.AdDataRepository;
import ads.data.AdGroup;
import ads.data.AdSessionTracker;
import ads.data.AdUnit;
import adsdk.adapter.AdapterRepository;
import adsdk.tracking.InHouseStrategy;
import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

public class MaxAdGroupLoader extends AdGroupLoader {

    /**
     * Consecutive load errors per unit id; a missing entry counts as 0.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * The waiting retry task per unit id, kept so clearRetry can cancel it; retryLoad removes its
     * own entry when it runs.
     */
    private final Map<String, Runnable> pendingRetries = new HashMap<>();

    protected MaxAdGroupLoader(PlacementConfig adConfig, AdGroup adGroup, InHouseStrategy tracker) {
        super(adConfig, adGroup, tracker);
    }

    /**
     * Resets the unit's backoff and cancels any waiting retry, so a full load is not followed by a
     * duplicate delayed load.
     */
    private void clearRetry(AdUnit adUnit) {
        retryCounts.put(adUnit.getAdUnitId(), 0);
        Runnable runnable = pendingRetries.remove(adUnit.getAdUnitId());
        if (runnable != null) {
            ThreadUtils.cancelMainThread(runnable);
        }
    }

    /**
     * 加载符合条件的所有 ad unit
     *
     * @param adUnitList 所有
     */
    private void loadAll(List<AdUnit> adUnitList) {


        // One reset for the whole batch; single reloads pass true and reset their own.
        tracker.resetCallbackSent();
        for (AdUnit adUnit : adUnitList) {
            // Existing request ids are kept; only units without one get a new id, while
            // onRequestStart renews it.
            if (!AdSessionTracker.getInstance().hasAdRequestId(adUnit)) {
                AdSessionTracker.getInstance().generateAdRequestId(adUnit);

            }
            loadOne(adUnit, false);
        }
    }

    /**
     * sub 广告分开请求。
     *
     */
    private void loadOne(AdUnit adUnit, boolean sendCallback) {

        if (sendCallback) {
            tracker.resetCallbackSent();
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MaxAdGroupLoader", "innerLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getNetwork());
        }

        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdapterRepository.getInstance().initAdapter(adapter);

        // Disabled loading and fetch exceptions reach the tracker as load failures instead of
        // being thrown.
        if (SdkState.getInstance().isLoadDisabled()) {
            tracker.onAdFailed(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()), AdError2.LOAD_DISABLED);
            return;
        }


        AdSessionTracker.getInstance().recordLoadStart(adUnit);


        try {
            long time = System.currentTimeMillis();
            tracker.fetchAd(adapter, adUnit);
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_MaxAdGroupLoader", "innerLoad  real load diff duration :  " + (System.currentTimeMillis() - time));
            }

        } catch (Throwable e) {
            tracker.onAdFailed(adUnit.getAdUnitId(),
                    AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()),
                    AdError2.LOAD_EXCEPTION.withMessage(e.getMessage())
            );
        }
    }

    private void retryLoad(String adUnitId, AdUnit adUnit) {
        pendingRetries.remove(adUnitId);
        loadOne(adUnit, true);
    }

    @Override
    public void onAdEvent(String adUnitId, AdEvent error) {
        if (isGroupRemoved()) {
            LogUtils.debugLog("ADSDK_MaxAdGroupLoader", "has switch config, max group is not in new config, stop load");
            return;
        }
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        // Checked against the tail captured by the last load, so late events from units dropped in
        // a config change do nothing.
        if (!currentGroup.getAdUnits().contains(adUnit)) {
            new StringBuilder().append("reload stop, adUnitId：").append(adUnit.getAdUnitId()).append(" is not new id");
            return;
        }

        if (error == AdEvent.LOAD_ERROR) {
            Integer count = retryCounts.get(adUnitId);
            if (count == null) {
                count = 0;
            }
            // Pre-increment: the first error stores and uses 1.
            retryCounts.put(adUnitId, ++count);

            // 计算延迟时间：min=2s, max=64s
            long delaySeconds = Math.min(6, count);
            // Errors 1, 2 and 3 wait 2s, 4s and 8s; the sixth and later wait 64s.
            long delay = (long) Math.pow(2, delaySeconds);
            long time = TimeUnit.SECONDS.toMillis(delay);

            // 创建重载任务并保存引用
            final AdUnit finalAdUnit = adUnit;
            Runnable retryTask = () -> retryLoad(adUnitId, finalAdUnit);

            // Replaces any earlier entry for this unit, so clearRetry can cancel only the latest
            // task.
            pendingRetries.put(adUnitId, retryTask);
            ThreadUtils.runOnMainThreadDelayed(retryTask, time);
        } else {

            // 直接加载
            loadOne(adUnit, true);

        }
    }

    @Override
    public void onRequestStart(String adUnitId) {
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        AdSessionTracker.getInstance().generateAdRequestId(adUnit);
    }

    @Override
    public void load() {
        List<AdUnit> adUnitList = new ArrayList<>();
        currentGroup = adGroup.getTail();
        for (AdUnit adUnit : currentGroup.getAdUnits()) {
            // Units that cannot load keep their retry count and any waiting retry.
            if (canLoad(adUnit)) {
                clearRetry(adUnit);
                adUnitList.add(adUnit);
            }
        }
        if (adUnitList.isEmpty()) {
            if (LogUtils.isDebugEnabled()) {
                new StringBuilder().append("load :").append(adConfig.getPlacement()).append(" , is loading or fill just wait");
            }
            return;
        }

        if (LogUtils.isDebugEnabled()) {
            new StringBuilder().append("load :").append(adConfig.getPlacement()).append(" , adUnitList : ").append(adUnitList.size());
        }
        loadAll(adUnitList);
    }

    @Override
    public void loadGroup() {
        // A config update with a new tail reloads every loadable unit.
        load();
    }

    @Override
    public void onAdClose(String adUnitId) {
        // Resets the backoff only; a retry already scheduled still fires.
        retryCounts.put(adUnitId, 0);
    }
}
