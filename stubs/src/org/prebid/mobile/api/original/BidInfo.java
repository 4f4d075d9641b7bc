// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile.api.original;

import org.prebid.mobile.ResultCode;

import bidding.BidResponse;

/** The outcome of a bid request: its result code and, when filled, the bid response. */
public class BidInfo {
    private final ResultCode resultCode;
    private final BidResponse bidResponse;

    BidInfo(ResultCode resultCode, BidResponse bidResponse) {
        this.resultCode = resultCode;
        this.bidResponse = bidResponse;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
