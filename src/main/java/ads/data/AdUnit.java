package ads.data;

import android.os.Bundle;

import com.minovex.adsdk.core.config.model.Segment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import core.AdNetwork;
import core.AdType;

/**
 * One ad unit of the config: its network's unit id, the placement it serves, price data, and
 * after a fill the value data the network reported (ad_value in USD, secondary network...).
 */
public class AdUnit {
    private String placementId;
    private AdType placementType;
    private String adUnitId;
    private double price;
    private double bidFloor;
    private double ecpm;
    private AdNetwork network;
    private AdType adType;
    private String groupName;
    private int priority;
    private String idType;
    private String retryType;
    private List<AttachNetworkInfo> attachNetworks = new ArrayList<>();
    private Segment segment;
    private String paymentNetwork;
    private String strategyId;
    private String planId;
    private Bundle adValueData;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdType getPlacementType() {
        return placementType;
    }

    public void setPlacementType(AdType placementType) {
        this.placementType = placementType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public double getPrice() {
        return price;
    }

    /** The config price is also the eCPM until the price API gives another. */
    public void setPrice(double price) {
        this.price = price;
        this.ecpm = price;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public void setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public void setNetwork(AdNetwork network) {
        this.network = network;
    }

    /** MAX and MSP units are mediations: another network fills them. */
    public boolean isMediation() {
        return network == AdNetwork.APPLOVINMAX || network == AdNetwork.MSP;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public AdGroupType getGroupType() {
        return AdGroupType.fromAdUnit(this);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** "bidding" for a unit whose price comes from a bid, else the waterfall type. */
    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getRetryType() {
        return retryType;
    }

    public void setRetryType(String retryType) {
        this.retryType = retryType;
    }

    public void setAttachNetworks(List<AttachNetworkInfo> attachNetworks) {
        this.attachNetworks = attachNetworks;
    }

    /** The attached network entry for that network (e.g. the APS slot of a banner), or null. */
    public AttachNetworkInfo getAttachNetwork(AdNetwork network) {
        for (AttachNetworkInfo info : attachNetworks) {
            if (info.getNetwork() == network) {
                return info;
            }
        }
        return null;
    }

    public Segment getSegment() {
        return segment;
    }

    public void setSegment(Segment segment) {
        this.segment = segment;
    }

    public String getPaymentNetwork() {
        return paymentNetwork;
    }

    public void setPaymentNetwork(String paymentNetwork) {
        this.paymentNetwork = paymentNetwork;
    }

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

    /** The value data of the last fill. */
    public void setAdValueData(Bundle adValueData) {
        this.adValueData = adValueData;
    }

    public boolean isFilled() {
        return adValueData != null;
    }

    /** Revenue of the last fill in USD, 0 before any. */
    public double getAdValue() {
        return adValueData == null ? 0 : adValueData.getDouble("ad_value", 0);
    }

    public double getRevenue() {
        return getAdValue();
    }

    /** The network that filled a mediation unit, or null. */
    public String getSecondaryNetwork() {
        return adValueData == null ? null : adValueData.getString("secondary_network");
    }

    public String getSecondaryAdUnitId() {
        return adValueData == null ? null : adValueData.getString("secondary_ad_unit_id");
    }

    /** The fill as JSON: unit, placement, network, type and value. */
    public String getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adUnitId", adUnitId);
            json.put("placement", placementId);
            json.put("network", network == null ? AdNetwork.UNKNOWN.label : network.label);
            json.put("adType", adType == null ? AdType.UNKNOWN.value : adType.value);
            json.put("value", getAdValue());
        } catch (Throwable ignored) {
        }
        return json.toString();
    }
}
