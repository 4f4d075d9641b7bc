// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile.api.original;

public interface OnFetchDemandResult {
    void onComplete(BidInfo bidInfo, String errorMessage);
}
