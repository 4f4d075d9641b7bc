// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import org.json.JSONException;
import org.json.JSONObject;

/** One asset of a native request; it writes itself as an OpenRTB native asset. */
public abstract class NativeAsset {
    protected boolean required;

    public void setRequired(boolean required) {
        this.required = required;
    }

    public abstract JSONObject getJsonObject() throws JSONException;
}
