// Stand-in for Amazon Publisher Services (com.amazon.device.ads), which no registry serves: only the members the app calls; no bid ever comes back.
package com.amazon.device.ads;

/** The mediation APS bids run beside. */
public enum DTBAdNetwork {
    MAX
}
