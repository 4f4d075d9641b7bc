// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

/** Targeting sent with every bid request. */
public class TargetingParams {
    private static String bidderToken;

    public static void setBidderToken(String token) {
        bidderToken = token;
    }

    public static String getBidderToken() {
        return bidderToken;
    }
}
