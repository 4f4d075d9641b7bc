package com.drarania.luid;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers every LUID request carries: the device's former id and IMSI, when known, and the app
 * id.
 */
public class MinovexCommonHttpHeaderFactory {
    public static Map<String, String> create(String oldDeviceId, String oldIMSI, int appId) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(oldDeviceId)) {
            headers.put("device-id", oldDeviceId);
        }
        if (!TextUtils.isEmpty(oldIMSI)) {
            headers.put("imsi", oldIMSI);
        }
        headers.put("app-id", String.valueOf(appId));
        return headers;
    }
}
