/*
 * Keeps one loader per ad group type for a placement and routes unit events to it. load walks the
 * config's groups, skips removed ones, creates and starts a loader for each new type, and tells an
 * existing loader that the config was updated. Every event and notify method looks the unit up in
 * AdDataRepository, takes its group type and forwards to that type's loader. Events for unknown
 * units, or for types with no loader, are dropped.
 */
package adsdk.loader;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import ads.data.PlacementConfig;
import ads.data.AdDataRepository;
import ads.data.AdGroup;
import ads.data.AdGroupType;
import ads.data.AdUnit;
import adsdk.tracking.InHouseStrategy;

public class AdGroupManager implements AdGroupHandler {
    private final PlacementConfig adConfig;
    private final InHouseStrategy tracker;
    /**
     * Keyed by group type, so there is at most one loader per type; entries are never removed
     * here.
     */
    private final Map<AdGroupType, AdGroupLoader> loaders = new HashMap<>();

    public AdGroupManager(PlacementConfig adConfig, InHouseStrategy tracker) {
        this.adConfig = adConfig;
        this.tracker = tracker;
    }

    private AdGroupLoader findLoader(String adUnitId) {
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (adUnit == null) {
            return null;
        }
        return loaders.get(adUnit.getGroupType());
    }

    /**
     * Any type not matched by a case falls back to the waterfall loader.
     */
    private AdGroupLoader createLoader(AdGroup group) {
        switch (group.getType()) {
            case MAX:
                return new MaxAdGroupLoader(adConfig, group, tracker);
            case WATERFALL:
                return new WaterfallAdGroupLoader(adConfig, group, tracker);
            case BIDDING:
                return new BiddingAdGroupLoader(adConfig, group, tracker);
            case MSP:
                return new MspAdGroupLoader(adConfig, group, tracker);
            default:
                return new WaterfallAdGroupLoader(adConfig, group, tracker);

        }

    }

    @Override
    public void onAdEvent(String adUnitId, AdEvent event) {
        AdGroupHandler loader = findLoader(adUnitId);
        if (loader != null) {
            loader.onAdEvent(adUnitId, event);
        }
    }

    public void notifyRequestStart(String adUnitId) {
        AdGroupLoader loader = findLoader(adUnitId);
        if (loader != null) {
            loader.onRequestStart(adUnitId);
        }
    }

    public void notifyBidFailed(String adUnitId) {
        AdGroupLoader loader = findLoader(adUnitId);
        if (loader != null) {
            loader.onBidFailed(adUnitId);
        }
    }

    public void notifyBidSuccess(String adUnitId, Bundle bundle) {

        AdGroupLoader loader = findLoader(adUnitId);
        if (loader != null) {
            loader.onBidSuccess(adUnitId, bundle);
        }
    }

    public void notifyAdClose(String adUnitId) {
        AdGroupLoader loader = findLoader(adUnitId);
        if (loader != null) {
            loader.onAdClose(adUnitId);
        }
    }

    @Override
    public void load() {
        final Map<AdGroupType, AdGroup> map = adConfig.getAdGroups();

        for (Map.Entry<AdGroupType, AdGroup> entry : map.entrySet()) {
            AdGroupType type = entry.getKey();
            AdGroup group = entry.getValue();
            if (adConfig.isGroupRemoved(group)) {
                // 已被移除，跳过
                continue;
            }
            AdGroupLoader existing = loaders.get(type);
            if (existing != null) {
                // The existing loader keeps the group object it was created with; the group from
                // this map is not passed in, and the loader reloads only if its own group's tail
                // changed.
                existing.onAdGroupUpdated();
            } else {
                AdGroupHandler newLoader = createLoader(group);
                // Stored before load is called, so events raised while the first load runs already
                // find this loader.
                loaders.put(type, (AdGroupLoader) newLoader);
                newLoader.load();
            }
        }
    }
}
