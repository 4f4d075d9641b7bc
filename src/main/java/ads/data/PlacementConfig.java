package ads.data;

import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.Plan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.AdType;

/**
 * One placement of the loaded config: its ad type, its units, and the units grouped by how they
 * are loaded (waterfall, bidding, MAX, MSP). A config update appends a new group to each chain,
 * so loaders compare tails to see a change; a type absent from the latest update is removed.
 */
public class PlacementConfig {
    private AdConfigResult.StrategyResult strategyResult;
    private AdType adType;
    private final List<AdUnit> adUnits = new ArrayList<>();
    private final Map<AdGroupType, AdGroup> adGroups = new LinkedHashMap<>();
    private final Set<AdGroupType> currentTypes = new HashSet<>();

    public PlacementConfig(AdConfigResult.StrategyResult strategyResult, List<AdUnit> adUnits) {
        update(strategyResult, adUnits);
    }

    public void update(AdConfigResult.StrategyResult strategyResult, List<AdUnit> units) {
        this.strategyResult = strategyResult;
        this.adType = AdType.fromName(getPlan().getPlacementType());
        adUnits.clear();
        adUnits.addAll(units);
        Map<AdGroupType, List<AdUnit>> byType = new LinkedHashMap<>();
        for (AdUnit unit : units) {
            AdGroupType type = unit.getGroupType();
            List<AdUnit> list = byType.get(type);
            if (list == null) {
                list = new ArrayList<>();
                byType.put(type, list);
            }
            list.add(unit);
        }
        currentTypes.clear();
        for (Map.Entry<AdGroupType, List<AdUnit>> entry : byType.entrySet()) {
            AdGroup group = adGroups.get(entry.getKey());
            if (group == null) {
                adGroups.put(entry.getKey(), new AdGroup(entry.getKey(), getPlacement(), entry.getValue()));
            } else {
                group.appendAdUnits(entry.getValue());
            }
            currentTypes.add(entry.getKey());
        }
    }

    private Plan getPlan() {
        return strategyResult.getPlan();
    }

    /** The placement name, e.g. "inter01". */
    public String getPlacement() {
        return getPlan().getPlacementName();
    }

    public String getPlacementId() {
        return getPlacement();
    }

    public AdType getAdType() {
        return adType;
    }

    /** Whether any unit of the placement has that type. */
    public boolean hasAdType(AdType type) {
        for (AdUnit unit : adUnits) {
            if (unit.getAdType() == type) {
                return true;
            }
        }
        return false;
    }

    /** A mixed native/banner placement is served as the type chosen here. */
    public void useAdType(AdType type) {
        this.adType = type;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public Map<AdGroupType, AdGroup> getAdGroups() {
        return adGroups;
    }

    /** True when the group's type has no unit in the latest config. */
    public boolean isGroupRemoved(AdGroup group) {
        return !currentTypes.contains(group.getType());
    }

    /** A unit reported a new value: the units are ordered by it, highest first, for the ready check. */
    public void onAdValueUpdated() {
        Collections.sort(adUnits, (a, b) -> Double.compare(b.getRevenue(), a.getRevenue()));
    }

    public String getStrategyId() {
        return strategyResult.getStrategyId();
    }

    public String getPlanId() {
        return strategyResult.getPlanId();
    }

    public boolean isEventReportEnabled() {
        return getPlan().isEventReportEnabled();
    }

    /** Banner refresh interval in seconds. */
    public int getDefaultInterval() {
        return getPlan().getRefreshInterval();
    }

    /** The network's own banner refresh interval in seconds, 0 when it has none. */
    public int getInterval(String network) {
        return getPlan().getRefreshInterval(network);
    }
}
