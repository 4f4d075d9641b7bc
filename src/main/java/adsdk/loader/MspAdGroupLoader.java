/*
 * Loads every loadable unit of the group's current tail in parallel and retries each unit
 * separately. A load error schedules a reload of that unit alone after a fixed minute, the task
 * kept in pendingRetries so the next full load can cancel it; any other event reloads the unit at
 * once. Events for units outside the last-loaded tail are ignored, and no retry is scheduled once
 * the group leaves the config.
 */
package adsdk.loader;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.SdkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class MspAdGroupLoader extends AdGroupLoader {
    /**
     * Waiting retry per unit id; retryLoad removes its entry when it runs, clearRetry cancels and
     * removes it.
     */
    private final Map<String, Runnable> pendingRetries = new HashMap<>();

    protected MspAdGroupLoader(PlacementConfig adConfig, AdGroup adGroup, InHouseStrategy tracker) {
        super(adConfig, adGroup, tracker);
    }

    /**
     * Cancels a waiting retry so a full load is not followed by a duplicate delayed load.
     */
    private void clearRetry(AdUnit adUnit) {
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


        // One reset for the batch; single reloads pass true and reset their own.
        tracker.resetCallbackSent();
        for (AdUnit adUnit : adUnitList) {
            // Existing request ids are kept; only units without one get a new id here, while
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
            LogUtils.debugLog("ADSDK_MspAdGroupLoader", "innerLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getNetwork());
        }

        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdapterRepository.getInstance().initAdapter(adapter);

        // Disabled loading and fetch exceptions reach the tracker as load failures instead of
        // propagating.
        if (SdkState.getInstance().isLoadDisabled()) {
            tracker.onAdFailed(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()), AdError2.LOAD_DISABLED);
            return;
        }

        AdSessionTracker.getInstance().recordLoadStart(adUnit);


        try {
            long time = System.currentTimeMillis();
            tracker.fetchAd(adapter, adUnit);
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_MspAdGroupLoader", "innerLoad  real load diff duration :  " + (System.currentTimeMillis() - time));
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
            LogUtils.debugLog("ADSDK_MspAdGroupLoader", "has switch config, msp group is not in new config, stop load");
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
            // 创建重载任务并保存引用
            final AdUnit finalAdUnit = adUnit;
            Runnable retryTask = () -> retryLoad(adUnitId, finalAdUnit);

            // Replaces any earlier task for the unit, so clearRetry can cancel only the latest
            // one.
            pendingRetries.put(adUnitId, retryTask);
            // Fixed 60 000 ms with no backoff, however often the unit has failed.
            ThreadUtils.runOnMainThreadDelayed(retryTask, 1 * 60 * 1000L);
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
            // Units that cannot load keep any waiting retry.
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
}
