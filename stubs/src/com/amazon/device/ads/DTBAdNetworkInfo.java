// Stand-in for Amazon Publisher Services (com.amazon.device.ads), which no registry serves: only the members the app calls; no bid ever comes back.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }

    public DTBAdNetwork getNetwork() {
        return network;
    }
}
