// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Prebid's NativeParameters also takes placement type and count, sequence, privacy and ext
 * settings, while this stub keeps only the assets, the event trackers and the two context fields.
 */
public class NativeParameters {
    private final List<NativeAsset> assets;
    private final List<NativeEventTracker> eventTrackers = new ArrayList<>();
    private NativeAdUnit.CONTEXT_TYPE contextType;
    private NativeAdUnit.CONTEXTSUBTYPE contextSubType;

    public NativeParameters(List<NativeAsset> assets) {
        this.assets = assets;
    }

    public void addEventTracker(NativeEventTracker tracker) {
        eventTrackers.add(tracker);
    }

    public void setContextType(NativeAdUnit.CONTEXT_TYPE contextType) {
        this.contextType = contextType;
    }

    public void setContextSubType(NativeAdUnit.CONTEXTSUBTYPE contextSubType) {
        this.contextSubType = contextSubType;
    }

    /** The OpenRTB native request object. */
    public JSONObject getJsonObject() throws JSONException {
        JSONArray assetArray = new JSONArray();
        for (int i = 0; i < assets.size(); i++) {
            assetArray.put(assets.get(i).getJsonObject().put("id", i + 1));
        }
        JSONArray trackers = new JSONArray();
        for (NativeEventTracker tracker : eventTrackers) {
            JSONArray methods = new JSONArray();
            for (NativeEventTracker.EVENT_TRACKING_METHOD method : tracker.methods) {
                methods.put(method.id);
            }
            trackers.put(new JSONObject().put("event", tracker.event.id).put("methods", methods));
        }
        JSONObject request = new JSONObject().put("ver", "1.2").put("assets", assetArray).put("eventtrackers", trackers);
        if (contextType != null) {
            request.put("context", contextType.id);
        }
        if (contextSubType != null) {
            request.put("contextsubtype", contextSubType.id);
        }
        return request;
    }
}
