/*
 * Loads the units of the group's current tail one at a time in sorted order, moving to the next
 * unit after each load error. loadFirst restarts from the top, and scheduleReload calls it after a
 * backoff when the chain runs out or the tail has changed. Non-error events restart the chain at
 * once. If the group leaves the config the loader marks itself stopped, and loadGroup starts it
 * again on the next update.
 */
package adsdk.loader;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.SdkState;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ads.data.PlacementConfig;
import ads.data.AdGroup;
import ads.data.AdSessionTracker;
import ads.data.AdUnit;
import adsdk.adapter.AdapterRepository;
import adsdk.tracking.InHouseStrategy;
import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

public class WaterfallAdGroupLoader extends AdGroupLoader {
    /**
     * Consecutive reload cycles for the backoff; reset on ad close and when the tail changes.
     */
    private int retryCount = 0;
    /**
     * Set when an event arrives after the group was removed; cleared by loadFirst.
     */
    private boolean stopped;
    /**
     * One id shared by all units of a chain; renewed only by load and onRequestStart.
     */
    private String requestId;

    protected WaterfallAdGroupLoader(PlacementConfig adConfig, AdGroup adGroup, InHouseStrategy tracker) {
        super(adConfig, adGroup, tracker);
    }

    /**
     * The count rises first, so delays run 2s, 4s, 8s and reach 64s from the sixth consecutive
     * reload on.
     */
    private void scheduleReload() {
        retryCount++;
        long delay = (long) Math.pow(2, Math.min(6, retryCount));
        long time = TimeUnit.SECONDS.toMillis(delay);
        LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "delayReLoad, time: " + time);
        ThreadUtils.runOnMainThreadDelayed(this::loadFirst, time);
    }
    /**
     * Returns the unit after the given one, or null if it is last or absent: in [A, B, C] a
     * failure on B gives C, on C gives null.
     */
    private AdUnit findNextAdUnit(String currentAdUnitId) {
        List<AdUnit> units = currentGroup.getAdUnits();
        for (int i = 0; i < units.size() - 1; i++) {
            if (units.get(i).getAdUnitId().equals(currentAdUnitId)) {
                return units.get(i + 1);
            }
        }
        return null;
    }

    private AdUnit findReadyAdUnit() {
        List<AdUnit> units = currentGroup.getAdUnits();
        for (AdUnit adUnit : units) {
            if (isAdAvailable(adUnit)) {
                return adUnit;
            }
        }
        return null;
    }


    private void loadOne(AdUnit adUnit, boolean sendCallback) {

        if (sendCallback) {
            tracker.resetCallbackSent();
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "innerLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getNetwork());
        }

        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdapterRepository.getInstance().initAdapter(adapter);

        if (SdkState.getInstance().isLoadDisabled()) {
            tracker.onAdFailed(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()), AdError2.LOAD_DISABLED);
            return;
        }


        AdSessionTracker.getInstance().recordLoadStart(adUnit);


        try {
            long time = System.currentTimeMillis();
            tracker.fetchAd(adapter, adUnit);
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "innerLoad  real load diff duration :  " + (System.currentTimeMillis() - time));
            }

        } catch (Throwable e) {
            tracker.onAdFailed(adUnit.getAdUnitId(),
                    AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()),
                    AdError2.LOAD_EXCEPTION.withMessage(e.getMessage())
            );
        }
    }

    @Override
    public void onAdEvent(String adUnitId, AdEvent error) {

        if (isGroupRemoved()) {
            LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "has switch config, waterfall group is not in new config, stop load");
            stopped = true;
            return;
        }

        // Any other event, such as a close or show, restarts from the first unit without delay.
        if (error != AdEvent.LOAD_ERROR) {
            loadFirst();
            return;
        }
        // 1. config已更新 -> delay重新加载
        if (hasGroupChanged()) {
            // A new tail resets the backoff, so the first reload on it waits 2s.
            retryCount = 0;
            scheduleReload();
            return;
        }

        // 2. 尝试加载下一个 adUnit
        AdUnit nextAdUnit = findNextAdUnit(adUnitId);
        if (nextAdUnit == null) {
            scheduleReload();
        } else if (canLoad(nextAdUnit)) {
            LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "loadNext: " + nextAdUnit.getAdUnitId());
            // Chain steps pass false, so the callback flag is reset only when a chain starts.
            loadOne(nextAdUnit, false);
        } else {
            // A busy next unit ends the chain here; no reload is scheduled.
            LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "stop loadNext: " + nextAdUnit.getAdUnitId() + " is loading or fill");
        }

    }

    @Override
    public void loadGroup() {
        // Restarts after a stop, or when some unit of the last-loaded tail already holds a ready
        // ad; otherwise the update is not acted on here.
        if (stopped) {
            loadFirst();
        } else if (findReadyAdUnit() != null) {
            loadFirst();
        }
    }

    @Override
    public void onAdClose(String adUnitId) {
        retryCount = 0;
        // Because the count was just reset, this reload waits 2s.
        if (hasGroupChanged()) {
            scheduleReload();
        }
    }

    @Override
    public void load() {
        newRequestId();
        loadFirst();
    }

    public void loadFirst() {
        currentGroup = adGroup.getTail();
        // Sorted before ids are set and the first unit is picked, so the chain follows price
        // order.
        currentGroup.sortByPrice();
        for (AdUnit adUnit : currentGroup.getAdUnits()) {
            AdSessionTracker.getInstance().setAdRequestId(adUnit, requestId);

        }
        // Only the first unit is tried; if it cannot load, no load starts now.
        AdUnit firstUnit = currentGroup.getAdUnits().get(0);
        stopped = false;
        if (canLoad(firstUnit)) {
            LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "loadFormFirstAdUnit: " + firstUnit.getAdUnitId());
            loadOne(firstUnit, true);
        } else {
            LogUtils.debugLog("ADSDK_WaterfallAdGroupLoader", "stop loadFormFirstAdUnit: " + firstUnit.getAdUnitId() + " is loading or fill");
        }
    }

    private void newRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public void onRequestStart(String adUnitId) {
        newRequestId();
    }
}
