// Stand-in for the in-house report SDK's device description builder (see report.ReportSdk).
package reportmodel;

public final class DeviceInfoBuilder {

    private String deviceType;

    public DeviceInfoBuilder setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceInfo build() {
        return new DeviceInfo(deviceType);
    }
}
