/*
 * Declares the device and app details an implementation supplies as strings, plus a tag pair and a
 * lookup of custom properties by key, with a flag saying whether data may be collected.
 */
package device;

import androidx.core.util.Pair;

/**
 * 设备信息提供者
 */
public interface DeviceInfoProvider {
    /**
     * 是否允许获取数据
     *
     * @return boolean
     */
    boolean isTrackingEnabled();

    String getOsVersion();

    String getManufacturer();

    String getDeviceModel();

    String getAppName();

    String getNetworkType();

    String getCarrierName();

    String getAdvertisingId();

    String getCountryCode();

    String getLanguage();

    String getTimeZone();

    String getBatteryLevel();

    String getBatteryStatus();

    String getScreenResolution();

    Pair<String, String> getCustomTags();

    String getSdkVersion();

    String getDeviceId();

    String getCustomProperty(String key);
}
