package com.drarania.abcenter.util;

import android.os.Bundle;

import app.analytics.AnalyticsEvent;
import device.DeviceUtils;

/**
 * Sends the ad SDK's analytics events and event properties through the app's event tracker.
 */
public class AbCenterAnalyzeUtil {

    public static void sendEvent(String eventName, Bundle params) {
        new AnalyticsEvent.Builder(eventName).setParams(params).build().send();
    }

    /** A property every later event carries, e.g. adAbTestTag. */
    public static void setEventProperty(String key, String value) {
        DeviceUtils.setEventProperty(key, value);
    }

    /** One line for the debug log: the event name and its parameters. */
    public static String getEventLog(String eventName, Bundle params) {
        StringBuilder log = new StringBuilder(eventName);
        for (String key : params.keySet()) {
            log.append(' ').append(key).append('=').append(params.get(key));
        }
        return log.toString();
    }
}
