/*
 * Collects device facts into the "device_status" event. Each of the twelve setters writes one key
 * of the params Bundle and returns this, so a caller can chain them and send once. Only density is
 * a double; every other value, including dpi, ram and storage, is stored as a string.
 */
package app.analytics;

import android.os.Bundle;

public class DeviceStatusEvent extends AnalyticsEvent {
    public DeviceStatusEvent() {
        super("device_status", new Bundle());
    }

    public DeviceStatusEvent setTabletLevel(String tablet_levelValue) {
        this.params.putString("tablet_level", tablet_levelValue);
        return this;
    }

    /**
     * available_storage and storage are separate keys, so setting one leaves the other absent from
     * the Bundle.
     */
    public DeviceStatusEvent setAvailableStorage(String available_storageValue) {
        this.params.putString("available_storage", available_storageValue);
        return this;
    }

    public DeviceStatusEvent setCpu(String cpuValue) {
        this.params.putString("cpu", cpuValue);
        return this;
    }

    public DeviceStatusEvent setCpuName(String cpu_nameValue) {
        this.params.putString("cpu_name", cpu_nameValue);
        return this;
    }

    /**
     * Kept as a double via putDouble, for example 2.75, while dpi next to it goes in as a string
     * such as "440".
     */
    public DeviceStatusEvent setDensity(double densityValue) {
        this.params.putDouble("density", densityValue);
        return this;
    }

    public DeviceStatusEvent setDeviceLevel(String device_levelValue) {
        this.params.putString("device_level", device_levelValue);
        return this;
    }

    public DeviceStatusEvent setDpi(String dpiValue) {
        this.params.putString("dpi", dpiValue);
        return this;
    }

    /**
     * A string rather than a boolean, so the exact text the caller passes is what gets recorded.
     */
    public DeviceStatusEvent setIsSmallPhone(String is_small_phoneValue) {
        this.params.putString("is_small_phone", is_small_phoneValue);
        return this;
    }

    public DeviceStatusEvent setNetworkState(String network_stateValue) {
        this.params.putString("network_state", network_stateValue);
        return this;
    }

    public DeviceStatusEvent setRam(String ramValue) {
        this.params.putString("ram", ramValue);
        return this;
    }

    public DeviceStatusEvent setResolution(String resolutionValue) {
        this.params.putString("resolution", resolutionValue);
        return this;
    }

    public DeviceStatusEvent setStorage(String storageValue) {
        this.params.putString("storage", storageValue);
        return this;
    }
}
