/*
 * Holds one user's tag values and lets condition rules read them by a string key. The fields are
 * package-private, so the tag manager in the same package fills them directly. getTagValue maps
 * the fixed keys to fields and sends any other key to the flow-domain map, so a custom tag can
 * never shadow a built-in name. Both JSON methods serialize the whole object through the utility.
 */
package com.drarania.abcenter.bridge;

import android.content.Context;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of the user's tags that experiment conditions are matched against.
 */
public class AbUserTagData {
    String country;
    String deviceCategory;
    double deviceRam;
    int osVersion;
    String appVersion;
    String firstAppVersion;
    long firstInstallTime;
    int livingDays;
    /**
     * Copied from the manager's flow-domain tags when a snapshot is built; only keys outside the
     * fixed names can be read through getTagValue.
     */
    Map<String, String> moFlowDomainTag = new HashMap<>();

    public String getCountry() {
        return country;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    /**
     * Total RAM in GB.
     */
    public double getDeviceRam() {
        return deviceRam;
    }

    public String getFirstAppVersion() {
        return firstAppVersion;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    /**
     * The value a condition rule reads under its key; null when the user has no such tag.
     */
    public Object getTagValue(String key) {
        switch (key) {
            case "country":
                return country;
            case "device_category":
                return deviceCategory;
            case "device_ram":
                // Primitive fields come back boxed, so deviceRam, osVersion, firstInstallTime and
                // livingDays are never null. An unset one reads as zero rather than as a missing
                // tag.
                return deviceRam;
            case "os_version":
                return osVersion;
            case "app_version":
                return appVersion;
            case "first_app_version":
                return firstAppVersion;
            case "first_install_time":
                return firstInstallTime;
            case "living_days":
                return livingDays;
            default:
                return moFlowDomainTag.get(key);
        }
    }

    public String toJson(Context context) {
        return AbCenterUtil.toJsonString(this);
    }

    @Override
    public String toString() {
        return AbCenterUtil.toJsonString(this);
    }
}
