/*
 * Holds one v6 A/B config that Gson fills from the snake_case keys named on each field. Every list
 * is null when its key is absent, so callers check before they iterate. Experiments are found by
 * id through a map that is rebuilt from expList on each request.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One v6 config: flow-domain trees, layers that bucket users into experiments, the experiments
 * and the strategies (fixed parameter values).
 */
public class AbConfigV6 {
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("exp_list")
    private List<AbExp> expList;
    @SerializedName("layer_list")
    private List<AbFlowDomainLayer> layerList;
    @SerializedName("flow_domain_list")
    private List<AbFlowDomainTree> flowDomainList;
    @SerializedName("strategy_list")
    private List<AbStrategy> strategyList;

    public int getVersionCode() {
        return versionCode;
    }

    public List<AbExp> getExpList() {
        return expList;
    }

    public List<AbFlowDomainLayer> getLayerList() {
        return layerList;
    }

    public List<AbFlowDomainTree> getFlowDomainList() {
        return flowDomainList;
    }

    public List<AbStrategy> getStrategyList() {
        return strategyList;
    }

    /**
     * Experiments by id; entries without an id are left out.
     */
    public Map<String, AbExp> getExpMap() {
        // Each call builds a fresh map, so changes to it never reach expList. When two entries
        // share an id, the later one in the list wins, and a null expList gives an empty map.
        Map<String, AbExp> result = new HashMap<>();
        if (expList != null) {
            for (AbExp exp : expList) {
                if (exp != null && exp.getId() != null) {
                    result.put(exp.getId(), exp);
                }
            }
        }
        return result;
    }

    public AbExp getExp(String id) {
        // The whole map is rebuilt on every lookup, so looking up n ids costs n passes over
        // expList. An unknown or null id gives null.
        return getExpMap().get(id);
    }
}
