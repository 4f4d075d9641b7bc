// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeDataAsset extends NativeAsset {
    public enum DATA_TYPE {
        SPONSORED(1), DESC(2), CTATEXT(12);

        private final int id;

        DATA_TYPE(int id) {
            this.id = id;
        }
    }

    private DATA_TYPE dataType;

    public void setDataType(DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        JSONObject data = new JSONObject();
        if (dataType != null) {
            data.put("type", dataType.id);
        }
        return new JSONObject().put("required", required ? 1 : 0).put("data", data);
    }
}
