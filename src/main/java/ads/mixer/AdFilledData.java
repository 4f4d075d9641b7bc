/*
 * Turns a unit's fill JSON into plain fields for the fill and impression callbacks. Only getAdUnit
 * goes back to AdDataRepository, looking the unit up again by its id, so what it returns may
 * differ from the values parsed here.
 */
package ads.mixer;

import org.json.JSONObject;

import ads.data.AdDataRepository;
import ads.data.AdUnit;
import core.AdType;

/**
 * The ad a show used: its unit, network, format, placement and value (USD), read from the unit's
 * fill JSON (AdUnit.getJson).
 */
public class AdFilledData {
    private String adUnitId;
    private String placement;
    private String network;
    /**
     * Stays UNKNOWN only when parsing fails before the adType line; otherwise AdType.fromName
     * decides.
     */
    private AdType adType = AdType.UNKNOWN;
    private double value;

    /** Unreadable JSON gives an empty data object. */
    public static AdFilledData parse(String json) {
        AdFilledData data = new AdFilledData();
        try {
            JSONObject object = new JSONObject(json);
            // Missing keys give null rather than an empty string.
            data.adUnitId = object.optString("adUnitId", null);
            data.placement = object.optString("placement", null);
            data.network = object.optString("network", null);
            data.adType = AdType.fromName(object.optString("adType", null));
            // A missing or non-numeric value reads as 0.
            data.value = object.optDouble("value", 0);
        } catch (Throwable ignored) {
        }
        return data;
    }

    public AdUnit getAdUnit() {
        // A null id, from a missing key or a failed parse, gives null without a repository lookup.
        return adUnitId == null ? null : AdDataRepository.getInstance().getAdUnit(adUnitId);
    }

    public String getPlacement() {
        return placement;
    }

    public String getNetwork() {
        return network;
    }

    public AdType getAdType() {
        return adType;
    }

    public double getValue() {
        return value;
    }

    public double getRevenue() {
        return value;
    }

    @Override
    public String toString() {
        return "AdFilledData{" + adUnitId + ", " + placement + ", " + network + ", " + adType + ", " + value + "}";
    }
}
