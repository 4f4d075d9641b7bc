/*
 * Base for the per-group loaders: it holds the placement config, the configured group and the
 * tracker, and currentGroup records which tail of that group was last loaded. onAdGroupUpdated
 * calls the subclass's loadGroup only when that tail has changed, so config pushes with an
 * unchanged tail do nothing. The request, bid and close hooks are empty defaults for subclasses to
 * override.
 */
package adsdk.loader;

import android.os.Bundle;

import ads.data.PlacementConfig;
import ads.data.AdGroup;
import ads.data.AdUnit;
import adsdk.adapter.AdapterRepository;
import adsdk.tracking.InHouseStrategy;

public abstract class AdGroupLoader implements AdGroupHandler {
    protected final PlacementConfig adConfig;
    protected final AdGroup adGroup;
    protected final InHouseStrategy tracker;
    protected AdGroup currentGroup;

    protected AdGroupLoader(PlacementConfig adConfig, AdGroup adGroup, InHouseStrategy tracker) {
        this.adConfig = adConfig;
        this.adGroup = adGroup;
        this.tracker = tracker;
    }

    protected boolean canLoad(AdUnit adUnit) {
        return AdapterRepository.getInstance().getAdapter(adUnit.getNetwork()).canLoad(adUnit.getAdUnitId());
    }

    protected boolean isAdAvailable(AdUnit adUnit) {
        return AdapterRepository.getInstance().getAdapter(adUnit.getNetwork()).isReady(adUnit.getAdUnitId());
    }

    public void onAdGroupUpdated() {
        if (!hasGroupChanged()) {
            return;
        }
        new StringBuilder().append("loadByAdGroupUpdate, placement: ").append(adConfig.getPlacement()).append(" , adGroupType : ").append(adGroup.getType());
        loadGroup();
    }

    protected boolean hasGroupChanged() {
        AdGroup tail = adGroup.getTail();
        // Reference comparison: a new tail object counts as a change even if its contents match,
        // and before any load (currentGroup still null) any non-null tail counts as changed.
        return currentGroup != tail;
    }

    protected boolean isGroupRemoved() {
        return adConfig.isGroupRemoved(adGroup);
    }

    /**
     * 重新加载 config 更新后。
     */
    public abstract void loadGroup();

    public void onRequestStart(String adUnitId) {

    }

    public void onBidFailed(String adUnitId) {

    }

    public void onBidSuccess(String adUnitId, Bundle bundle) {

    }

    public void onAdClose(String adUnitId) {

    }

}
