// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeTitleAsset extends NativeAsset {
    private int length;

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        return new JSONObject().put("required", required ? 1 : 0).put("title", new JSONObject().put("len", length));
    }
}
