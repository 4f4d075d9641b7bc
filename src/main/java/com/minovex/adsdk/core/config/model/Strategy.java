/*
 * Parses one strategy entry: its plan id, the strategy ids converted from a JSON array by
 * AbCenterUtil, and its plan through Plan.getFromJson; a null object gives null.
 */
package com.minovex.adsdk.core.config.model;

import com.drarania.abcenter.util.AbCenterUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * A plan and the strategy ids (the A/B result values) that select it.
 */
public class Strategy {
    private String planId;
    private List<String> strategyIdList;
    private Plan plan;

    public static Strategy getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Strategy strategy = new Strategy();
        strategy.planId = json.optString("planId", null);
        // The conversion of a missing or malformed strategyIdList is left to AbCenterUtil.
        strategy.strategyIdList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("strategyIdList"));
        // A missing "plan" object leaves the plan null.
        strategy.plan = Plan.getFromJson(json.optJSONObject("plan"));
        return strategy;
    }

    public String getPlanId() {
        return planId;
    }

    public List<String> getStrategyIdList() {
        return strategyIdList;
    }

    public Plan getPlan() {
        return plan;
    }
}
