/*
 * Turns one ad unit object of a plan's optionAdUnits array into a value object that the loaders
 * read through plain getters. The unit carries its network, id and type, its price and bid floor,
 * and its ordering and retry settings. Nested data is parsed by the sibling readers: each
 * attachNetwork element by AttachNetwork.getFromJson and the segment by Segment.getFromJson.
 * Nothing is validated, so absent string keys come back as null and absent numbers as 0.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad unit option of a plan: network, unit id, type, price data and load options.
 */
public class OptionAdUnit {
    private String requestNetwork;
    private String adUnitId;
    private String adType;
    private double price;
    private double bidFloor;
    private String groupName;
    private int priority;
    private String idType;
    private String retryType;
    private List<AttachNetwork> attachNetwork;
    private Segment segment;
    private String paymentNetwork;

    /**
     * Unlike AlgorithmPlacement, a null object gives null, so Plan's unit list can hold null
     * entries.
     */
    public static OptionAdUnit getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        OptionAdUnit unit = new OptionAdUnit();
        unit.requestNetwork = json.optString("requestNetwork", null);
        unit.adUnitId = json.optString("adUnitId", null);
        unit.adType = json.optString("adType", null);
        // Missing or non-numeric price and bidFloor both fall back to 0, so a 0 cannot tell "free"
        // from "not sent".
        unit.price = json.optDouble("price", 0);
        unit.bidFloor = json.optDouble("bidFloor", 0);
        unit.groupName = json.optString("groupName", null);
        // optInt without a fallback gives 0 when priority is absent, the same as an explicit 0.
        unit.priority = json.optInt("priority");
        unit.idType = json.optString("idType", null);
        unit.retryType = json.optString("retryType", null);
        // The list is created only when the key holds an array: absent key leaves
        // getAttachNetwork() null, an empty array gives an empty list.
        JSONArray attach = json.optJSONArray("attachNetwork");
        if (attach != null) {
            unit.attachNetwork = new ArrayList<>();
            for (int i = 0; i < attach.length(); i++) {
                // Elements keep the array's order; each is read by AttachNetwork.getFromJson with
                // the element as given by optJSONObject.
                unit.attachNetwork.add(AttachNetwork.getFromJson(attach.optJSONObject(i)));
            }
        }
        // Segment.getFromJson returns null when there is no "segment" object, so getSegment() is
        // null for unsegmented units.
        unit.segment = Segment.getFromJson(json.optJSONObject("segment"));
        unit.paymentNetwork = json.optString("paymentNetwork", null);
        return unit;
    }

    public String getRequestNetwork() {
        return requestNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdType() {
        return adType;
    }

    public double getPrice() {
        return price;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPriority() {
        return priority;
    }

    public String getIdType() {
        return idType;
    }

    public String getRetryType() {
        return retryType;
    }

    public List<AttachNetwork> getAttachNetwork() {
        return attachNetwork;
    }

    public Segment getSegment() {
        return segment;
    }

    public String getPaymentNetwork() {
        return paymentNetwork;
    }
}
