/*
 * Parses the plan a placement runs under: its name and type, its ordered ad unit options and its
 * banner refresh settings. Units go through OptionAdUnit.getFromJson, which turns a non-object
 * element into a null entry. The refresh settings are a plan-wide interval and optional
 * per-network overrides looked up case-insensitively. Defaults are written into the fields and
 * used as fallbacks while parsing, so a sparse JSON still yields working values.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad units one placement uses under a strategy, with its type and banner refresh settings.
 */
public class Plan {
    private String placementName;
    private String placementType;
    private List<OptionAdUnit> optionAdUnits;
    /**
     * Default of 30 seconds, kept when the JSON has no refreshInterval.
     */
    private int refreshInterval = 30;
    /**
     * Keys are stored lower-cased so lookups ignore the network name's case.
     */
    private final Map<String, Integer> refreshIntervals = new HashMap<>();
    private boolean eventReportEnabled = true;

    public static Plan getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Plan plan = new Plan();
        plan.placementName = json.optString("placementName", null);
        plan.placementType = json.optString("placementType", null);
        JSONArray units = json.optJSONArray("optionAdUnits");
        // Without an optionAdUnits array the list stays null, not empty.
        if (units != null) {
            plan.optionAdUnits = new ArrayList<>();
            for (int i = 0; i < units.length(); i++) {
                plan.optionAdUnits.add(OptionAdUnit.getFromJson(units.optJSONObject(i)));
            }
        }
        // The field's own default is the fallback, so a missing key keeps 30 rather than dropping
        // to 0.
        plan.refreshInterval = json.optInt("refreshInterval", plan.refreshInterval);
        JSONObject intervals = json.optJSONObject("refreshIntervals");
        if (intervals != null) {
            Iterator<String> keys = intervals.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Example: {"AdMob": 20} is stored as "admob" → 20, and
                // getRefreshInterval("ADMOB") then returns 20; a non-numeric value is stored as 0,
                // which reads the same as unset.
                plan.refreshIntervals.put(key.toLowerCase(), intervals.optInt(key));
            }
        }
        // Event reporting stays on unless the plan explicitly sends eventReport false.
        plan.eventReportEnabled = json.optBoolean("eventReport", true);
        return plan;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getPlacementType() {
        return placementType;
    }

    public List<OptionAdUnit> getOptionAdUnits() {
        return optionAdUnits;
    }

    /** Seconds between banner refreshes. */
    public int getRefreshInterval() {
        return refreshInterval;
    }

    /** The network's own refresh interval in seconds, 0 when none is set. */
    public int getRefreshInterval(String network) {
        // A null network and a network with no entry both end as 0.
        Integer interval = network == null ? null : refreshIntervals.get(network.toLowerCase());
        return interval == null ? 0 : interval;
    }

    public boolean isEventReportEnabled() {
        return eventReportEnabled;
    }
}
