/*
 * Names the kinds of ad group and picks one for an ad unit. fromAdUnit checks the unit's network
 * first, so APPLOVINMAX and MSP units map to MAX and MSP without consulting BiddingCheck. Any
 * other unit is BIDDING when BiddingCheck says so, else WATERFALL.
 */
package ads.data;

import java.util.HashMap;
import java.util.Map;

import ads.util.BiddingCheck;

import core.AdNetwork;

public enum AdGroupType {
    WATERFALL("waterfall"),
    BIDDING("bidding"),
    MAX("max"),
    MSP("msp");

    public String value;

    /**
     * Filled from every constant's string value when the enum class initializes.
     */
    private static Map<String, AdGroupType> byValue = new HashMap<>();

    static {
        for (AdGroupType adGroupType : AdGroupType.values()) {
            byValue.put(adGroupType.value, adGroupType);
        }
    }

    AdGroupType(String value) {
        this.value = value;
    }

    public static AdGroupType fromAdUnit(AdUnit unit) {
        AdNetwork platform = unit.getNetwork();
        if (platform == AdNetwork.APPLOVINMAX) {
            return MAX;
        }
        if (platform == AdNetwork.MSP) {
            return MSP;
        }
        if (BiddingCheck.isBidding(unit)) {
            return BIDDING;
        }

        return WATERFALL;
    }
}
