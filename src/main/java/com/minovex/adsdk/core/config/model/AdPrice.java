package com.minovex.adsdk.core.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The current eCPM of one waterfall ad unit, from the price API.
 */
public class AdPrice {
    private String adUnitId;
    private double ecpm;

    /** Keyed by ad unit id; entries without an id are skipped. */
    public static Map<String, AdPrice> getFromJson(JSONArray data) {
        Map<String, AdPrice> prices = new HashMap<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null || item.optString("adUnitId").isEmpty()) {
                continue;
            }
            AdPrice price = new AdPrice();
            price.adUnitId = item.optString("adUnitId");
            price.ecpm = item.optDouble("ecpm", 0);
            prices.put(price.adUnitId, price);
        }
        return prices;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return adUnitId + "=" + ecpm;
    }
}
