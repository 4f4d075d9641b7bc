/*
 * Parses an ad configuration JSON string into a model holding a version number, A/B test
 * parameters, network settings, a lowercased network-name mapping, and placement and strategy
 * lists, and serializes it back with Gson. getFromJson drives parsing through the static list and
 * map helpers, which AlgorithmAdConfig also reuses. Strategies are looked up by id through a map
 * built from the parsed strategy list on the first lookup.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.util.AbCenterUtil;

import adsdk.config.AdConfigValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    private long versionCode;

    private AbConfigV5 abTestParams;
    private List<NetworkConfig> networkConfig;
    private Map<String, String> networkMapping;

    private List<String> placementList;
    private List<Strategy> strategyList;

    /**
     * Returns null for null or empty input and for any exception during parsing, such as malformed
     * JSON, so callers get either a fully built object or nothing. An absent versionCode reads as
     * 0, and an absent strategyList or networkConfig leaves that list null.
     */
    public static AdConfig getFromJson(String configJson) {
        try {
            if (TextUtils.isEmpty(configJson)) {
                return null;
            }
            JSONObject adConfigJson = new JSONObject(configJson);
            AdConfig result = new AdConfig();
            result.setVersionCode(adConfigJson.optLong("versionCode"));

            result.setAbTestParams(AbConfigV5.getFromJson(adConfigJson.optJSONObject("abTestParams")));
            result.setStrategyList(getStrategyListFromJson(adConfigJson.optJSONArray("strategyList")));

            result.setNetworkConfig(getNetworkConfigListFromJson(adConfigJson.optJSONArray("networkConfig")));
            result.setNetworkMapping(getNetworkConfigMappingFromJson(adConfigJson.optJSONObject("networkMapping")));
            result.setPlacementList(AbCenterUtil.jsonArrayToStringList(adConfigJson.optJSONArray("placementList")));
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null when the array is absent; otherwise it returns one NetworkConfig per array slot
     * in the same order, so the result size equals the array length.
     */
    public static List<NetworkConfig> getNetworkConfigListFromJson(JSONArray networkConfigArr) {
        if (networkConfigArr == null) {
            return null;
        }
        List<NetworkConfig> result = new ArrayList<>();

        for (int i = 0; i < networkConfigArr.length(); i++) {
            JSONObject network = networkConfigArr.optJSONObject(i);
            NetworkConfig config = NetworkConfig.getFromJson(network);
            result.add(config);
        }
        return result;
    }

    /**
     * Never returns null: a null or unreadable object is caught and yields an empty map, and any
     * entries copied before a failure stay in it.
     */
    public static Map<String, String> getNetworkConfigMappingFromJson(JSONObject mappingJson) {
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> iterator = mappingJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = mappingJson.optString(key);
                // Both key and value are lowercased so lookups ignore case, e.g. {"NetA":"NetB"}
                // becomes {"neta":"netb"}; keys differing only in case collapse to whichever is
                // read last.
                map.put(key.toLowerCase(), value.toLowerCase());
            }
        } catch (Throwable ignore) {

        }
        return map;
    }

    /**
     * Returns null for an absent array; otherwise it returns one Strategy per slot in array order.
     */
    private static List<Strategy> getStrategyListFromJson(JSONArray strategyListJson) {
        if (strategyListJson == null) {
            return null;
        }
        List<Strategy> result = new ArrayList<>();
        for (int i = 0; i < strategyListJson.length(); i++) {
            JSONObject strategy = strategyListJson.optJSONObject(i);
            result.add(Strategy.getFromJson(strategy));
        }
        return result;
    }

    /**
     * Builds the id index on the first call and reuses it afterwards, so a later setStrategyList
     * does not change lookups. Empty ids are skipped, and when two strategies list the same id the
     * later one wins, e.g. A[x,y] then B[y] maps y to B. An unknown id returns null.
     */
    public Strategy getStrategyById(String strategyId) {
        if (idStrategyMap == null) {
            idStrategyMap = new HashMap<>();
            if (AdConfigValidator.isNotEmpty(strategyList)) {
                for (Strategy strategy : strategyList) {
                    if (AdConfigValidator.isNotEmpty(strategy.getStrategyIdList())) {
                        for (String listedId : strategy.getStrategyIdList()) {
                            if (TextUtils.isEmpty(listedId)) {
                                continue;
                            }
                            idStrategyMap.put(listedId, strategy);
                        }
                    }
                }
            }
        }
        return idStrategyMap.get(strategyId);
    }

    /**
     * Lookup cache for getStrategyById, marked transient so that Gson under its default settings
     * leaves it out of toJson output.
     */
    private transient Map<String, Strategy> idStrategyMap;

    public AbConfigV5 getAbTestParams() {
        return abTestParams;
    }

    public List<NetworkConfig> getNetworkConfigList() {
        return networkConfig;
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    public List<String> getPlacementList() {
        return placementList;
    }

    public List<Strategy> getStrategyList() {
        return strategyList;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setAbTestParams(AbConfigV5 abTestParams) {
        this.abTestParams = abTestParams;
    }

    public void setNetworkConfig(List<NetworkConfig> networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setNetworkMapping(Map<String, String> networkMapping) {
        this.networkMapping = networkMapping;
    }

    public void setPlacementList(List<String> placementList) {
        this.placementList = placementList;
    }

    public void setStrategyList(List<Strategy> strategyList) {
        this.strategyList = strategyList;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String toJson() {
        return AbCenterUtil.getGson().toJson(this);
    }
}
