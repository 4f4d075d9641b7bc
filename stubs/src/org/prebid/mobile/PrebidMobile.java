// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

/** Where bid requests go: the auction server's url and the account they are made for. */
public class PrebidMobile {
    private static String prebidServerHost = "";
    private static String prebidServerAccountId = "";

    public static void setPrebidServerHost(String host) {
        prebidServerHost = host;
    }

    public static String getPrebidServerHost() {
        return prebidServerHost;
    }

    public static void setPrebidServerAccountId(String accountId) {
        prebidServerAccountId = accountId;
    }

    public static String getPrebidServerAccountId() {
        return prebidServerAccountId;
    }
}
