// Stand-in for the in-house report SDK, which no registry serves: the splash hands it the device
// and the user it reports for; it keeps them, and nothing else of the SDK is called.
package report;

import reportmodel.DeviceInfo;
import reportmodel.UserInfo;

public final class ReportSdk {

    private static DeviceInfo deviceInfo;
    private static UserInfo userInfo;
    private static String channel;

    private ReportSdk() {
    }

    public static synchronized void init(DeviceInfo device, UserInfo user, String channelName) {
        deviceInfo = device;
        userInfo = user;
        channel = channelName;
    }
}
