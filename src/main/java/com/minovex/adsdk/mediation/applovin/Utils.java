/*
 * Static helpers that translate AppLovin values to and from the mediation layer's types: SDK error
 * codes become AdError2 values, and banner height configs become AppLovin ad sizes.
 */
package com.minovex.adsdk.mediation.applovin;

import com.applovin.sdk.AppLovinAdSize;
import com.minovex.adsdk.common.AdLoadConfig;
import adsdk.util.AdError2;

public class Utils {

    /**
     * Codes 204 and -22 map to fixed errors; any other code becomes UNKNOWN with the code in its
     * detail, so 5 gives "applovin:errorCode=5".
     */
    public static AdError2 converAdError(int code) {
        if (code == 204) {
            return AdError2.NO_FILL;
        }

        if (code == -22) {
            return AdError2.INVALID_REQUEST;
        }
        return AdError2.UNKNOWN.withDetail("applovin:errorCode=" + code);
    }

    public static AppLovinAdSize getAdSize(AdLoadConfig adLoadConfig) {
        // A null config or any unlisted config keeps this BANNER default.
        AppLovinAdSize appLovinAdSize = AppLovinAdSize.BANNER;
        if (adLoadConfig == AdLoadConfig.HEIGHT_SMALL) {
            appLovinAdSize = AppLovinAdSize.BANNER;
        } else if (adLoadConfig == AdLoadConfig.HEIGHT_MEDIUM) {
            appLovinAdSize = AppLovinAdSize.LEADER;
        } else if (adLoadConfig == AdLoadConfig.HEIGHT_LARGE) {
            appLovinAdSize = AppLovinAdSize.MREC;
        }
        return appLovinAdSize;
    }
}
