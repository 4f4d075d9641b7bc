package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

/**
 * A helper network attached to an option ad unit and the unit's id there.
 */
public class AttachNetwork {
    private String network;
    private String networkId;

    public static AttachNetwork getFromJson(JSONObject json) {
        AttachNetwork attach = new AttachNetwork();
        attach.network = json.optString("network", null);
        attach.networkId = json.optString("networkId", null);
        return attach;
    }

    public String getNetwork() {
        return network;
    }

    public String getNetworkId() {
        return networkId;
    }
}
