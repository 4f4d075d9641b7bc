package com.minovex.adsdk.core.config.model;

import com.drarania.abcenter.model.v5.AbFinalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The config the SDK runs on: for each placement the strategy the A/B calculation (or the
 * algorithm service) chose, the networks and the flow domain it was calculated in.
 */
public class AdConfigResult {
    private long versionCode;
    private boolean algorithmConfig;
    private String allStrategy;
    private String allTag;
    private List<NetworkConfig> networkConfig;
    private Map<String, String> networkMapping;
    private final List<StrategyResult> strategyResultList = new ArrayList<>();
    private Map<String, String> flowDomainData;

    /** From the A/B result of an ad config: the tags are the result's tags. */
    public static AdConfigResult generate(AdConfig adConfig, AbFinalData abResult,
                                          Map<String, StrategyResult> strategyMap, Map<String, String> flowDomain) {
        AdConfigResult result = generate(strategyMap, flowDomain);
        result.versionCode = adConfig.getVersionCode();
        result.networkConfig = adConfig.getNetworkConfigList();
        result.networkMapping = adConfig.getNetworkMapping();
        result.allTag = abResult.getTags() == null ? "" : new TreeMap<>(abResult.getTags()).toString();
        return result;
    }

    /** From an algorithm config; the version is the base ad config's. */
    public static AdConfigResult generate(AdConfig adConfig, AlgorithmAdConfig algorithmAdConfig,
                                          Map<String, StrategyResult> strategyMap, Map<String, String> flowDomain) {
        AdConfigResult result = generate(strategyMap, flowDomain);
        result.algorithmConfig = true;
        result.versionCode = adConfig == null ? 0 : adConfig.getVersionCode();
        result.networkConfig = algorithmAdConfig.getNetworkConfig();
        result.networkMapping = algorithmAdConfig.getNetworkMapping();
        result.allTag = algorithmAdConfig.getAdAbTestTag();
        return result;
    }

    private static AdConfigResult generate(Map<String, StrategyResult> strategyMap, Map<String, String> flowDomain) {
        AdConfigResult result = new AdConfigResult();
        // Sorted by placement, so the same choice gives the same strategy string.
        Map<String, StrategyResult> sorted = new TreeMap<>(strategyMap);
        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, StrategyResult> entry : sorted.entrySet()) {
            result.strategyResultList.add(entry.getValue());
            all.append(entry.getKey()).append(':').append(entry.getValue().getStrategyId())
                    .append('/').append(entry.getValue().getPlanId()).append(';');
        }
        result.allStrategy = all.toString();
        result.flowDomainData = flowDomain;
        return result;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public boolean isAlgorithmConfig() {
        return algorithmConfig;
    }

    /** All placements' strategy and plan ids in one string; equal strings mean the same choice. */
    public String getAllStrategy() {
        return allStrategy;
    }

    public String getAllTag() {
        return allTag;
    }

    public List<NetworkConfig> getNetworkConfig() {
        return networkConfig == null ? new ArrayList<>() : networkConfig;
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping == null ? new TreeMap<>() : networkMapping;
    }

    public List<StrategyResult> getStrategyResultList() {
        return strategyResultList;
    }

    public Map<String, String> getFlowDomainData() {
        return flowDomainData;
    }

    /** The strategy and plan one placement got. */
    public static class StrategyResult {
        private String strategyId;
        private String planId;
        private Plan plan;

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public Plan getPlan() {
            return plan;
        }

        public void setPlan(Plan plan) {
            this.plan = plan;
        }
    }
}
