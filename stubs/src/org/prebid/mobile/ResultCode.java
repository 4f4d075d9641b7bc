// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS, NO_BIDS, NETWORK_ERROR, INVALID_RESPONSE
}
