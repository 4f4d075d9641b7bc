/*
 * Reads one algorithm-config placement from JSON, parsing its plan through Plan.getFromJson; a
 * null object gives an empty placement, not null, so callers get an object whose getters return
 * null.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

/**
 * One placement of the algorithm config: its plan and plan id.
 */
public class AlgorithmPlacement {
    private String planId;
    private Plan plan;

    public static AlgorithmPlacement getFromJson(JSONObject json) {
        AlgorithmPlacement placement = new AlgorithmPlacement();
        if (json == null) {
            return placement;
        }
        // A missing planId stays null rather than becoming an empty string.
        placement.planId = json.optString("planId", null);
        placement.plan = Plan.getFromJson(json.optJSONObject("plan"));
        return placement;
    }

    public String getPlanId() {
        return planId;
    }

    public Plan getPlan() {
        return plan;
    }
}
