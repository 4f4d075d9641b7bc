package core;

import java.util.HashMap;
import java.util.Map;

/**
 * One load request handed to a network adapter: the ad unit id, the request id the events of
 * this load carry, the unit's format and extras (retryType, apsBannerId, placementAdType...).
 */
public class AdEventData {
    private final String adUnitId;
    private final String requestId;
    private final AdType adType;
    private final Map<String, Object> extras = new HashMap<>();

    public AdEventData(String adUnitId, String requestId, AdType adType) {
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.adType = adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdType getAdType() {
        return adType;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
