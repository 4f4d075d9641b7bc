package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One network of the ad config: its requestNetwork name, its app id there and any other keys
 * (appKey...), which are handed to the network's adapter at init.
 */
public class NetworkConfig {
    private String requestNetwork;
    private String appId;
    private final Map<String, Object> params = new HashMap<>();

    /** A null object gives an empty config. */
    public static NetworkConfig getFromJson(JSONObject json) {
        NetworkConfig config = new NetworkConfig();
        if (json == null) {
            return config;
        }
        config.requestNetwork = json.optString("requestNetwork", null);
        config.appId = json.optString("appId", null);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            config.params.put(key, json.opt(key));
        }
        return config;
    }

    public String getRequestNetwork() {
        return requestNetwork;
    }

    public String getAppId() {
        return appId;
    }

    /** All keys of the config; a new map on each call. */
    public Map<String, Object> toMap() {
        return new HashMap<>(params);
    }
}
