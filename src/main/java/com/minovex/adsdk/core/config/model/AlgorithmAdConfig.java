/*
 * Parses the algorithm-driven ad configuration JSON into a test tag, network settings, a
 * lowercased network mapping and a list of placements, reusing AdConfig's network helpers. Parsing
 * also hands the same raw JSON object to the shared FrequencyLimiter instance, so loading a config
 * updates that instance's state as a side effect.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterUtil;

import adcache.FrequencyLimiter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlgorithmAdConfig {
    private String adAbTestTag;
    private List<NetworkConfig> networkConfig;
    private Map<String, String> networkMapping;

    private List<AlgorithmPlacement> placements;

    /**
     * Returns null for empty input or on any exception, including malformed JSON; the network
     * mapping is never null when parsing succeeds, since the helper falls back to an empty map.
     */
    public static AlgorithmAdConfig getFromJson(String configJson) {
        try {
            if (TextUtils.isEmpty(configJson)) {
                return null;
            }
            JSONObject adConfigJson = new JSONObject(configJson);
            AlgorithmAdConfig result = new AlgorithmAdConfig();
            result.setAdAbTestTag(AbCenterUtil.optString(adConfigJson, "adAbTestTag"));
            result.setNetworkConfig(AdConfig.getNetworkConfigListFromJson(adConfigJson.optJSONArray("networkConfig")));
            result.setPlacements(getPlacementListFromJson(adConfigJson.optJSONArray("placements")));
            result.setNetworkMapping(AdConfig.getNetworkConfigMappingFromJson(adConfigJson.optJSONObject("networkMapping")));
            // Runs last, so the limiter only receives JSON whose model fields parsed without
            // error; if parseConfig throws, the caller still gets null even though the model was
            // built.
            FrequencyLimiter.getInstance().parseConfig(adConfigJson);
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null for an absent array; otherwise it returns one AlgorithmPlacement per slot in
     * array order, so the size matches the JSON array.
     */
    private static List<AlgorithmPlacement> getPlacementListFromJson(JSONArray placementsJson) {
        if (placementsJson == null) {
            return null;
        }
        List<AlgorithmPlacement> result = new ArrayList<>();
        for (int i = 0; i < placementsJson.length(); i++) {
            JSONObject placementJsonObj = placementsJson.optJSONObject(i);
            result.add(AlgorithmPlacement.getFromJson(placementJsonObj));
        }
        return result;
    }

    public String getAdAbTestTag() {
        return adAbTestTag;
    }

    public List<NetworkConfig> getNetworkConfig() {
        return networkConfig;
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    public List<AlgorithmPlacement> getPlacements() {
        return placements;
    }

    public void setAdAbTestTag(String adAbTestTag) {
        this.adAbTestTag = adAbTestTag;
    }

    public void setNetworkConfig(List<NetworkConfig> networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setNetworkMapping(Map<String, String> networkMapping) {
        this.networkMapping = networkMapping;
    }

    public void setPlacements(List<AlgorithmPlacement> placements) {
        this.placements = placements;
    }
}
