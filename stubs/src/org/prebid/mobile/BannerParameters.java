// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import java.util.Set;

public class BannerParameters {
    private Set<AdSize> adSizes;

    public void setAdSizes(Set<AdSize> adSizes) {
        this.adSizes = adSizes;
    }

    public Set<AdSize> getAdSizes() {
        return adSizes;
    }
}
