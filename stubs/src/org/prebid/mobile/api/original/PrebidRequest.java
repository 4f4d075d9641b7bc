// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile.api.original;

import org.prebid.mobile.BannerParameters;
import org.prebid.mobile.NativeParameters;

import java.util.Map;
import java.util.Set;

/** What one bid request asks for: banner sizes, native assets, interstitial, targeting data. */
public class PrebidRequest {
    BannerParameters bannerParameters;
    NativeParameters nativeParameters;
    boolean interstitial;
    Map<String, Set<String>> extData;

    public void setBannerParameters(BannerParameters bannerParameters) {
        this.bannerParameters = bannerParameters;
    }

    public void setNativeParameters(NativeParameters nativeParameters) {
        this.nativeParameters = nativeParameters;
    }

    public void setInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }

    public void setExtData(Map<String, Set<String>> extData) {
        this.extData = extData;
    }
}
