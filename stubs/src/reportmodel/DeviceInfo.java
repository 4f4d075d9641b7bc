// Stand-in for the in-house report SDK's device description (see report.ReportSdk).
package reportmodel;

public final class DeviceInfo {

    public final String deviceType;

    DeviceInfo(String deviceType) {
        this.deviceType = deviceType;
    }
}
