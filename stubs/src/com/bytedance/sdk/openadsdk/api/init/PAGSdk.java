// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk.api.init;

import org.json.JSONObject;

/** Pangle's entry point: ad revenue it is told about is not sent anywhere here. */
public class PAGSdk {
    public static void setAdRevenue(JSONObject impressionData) {
    }
}
