/*
 * Translates the ad network's banner, interstitial and native error objects into the shared
 * AdError values, and maps the app's banner size choice to a network AdSize. Each error mapper
 * returns plain NO_FILL when the code matches the network's no-fill code. Any other code becomes
 * NETWORK_ERROR, carrying a Bundle with the network code and message plus fixed secondary fields.
 */
package ads2;

import android.os.Bundle;

import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import adsdk.AdError;
import core.BannerSize;

public class AdErrorMapper {
    /**
     * Matches by numeric code, so any banner error whose code equals the interstitial no-fill code
     * counts as no fill.
     */
    public static AdError toBannerResult(BannerAdError adError) {
        if (adError.getErrorCode() == InterstitialAdError.NO_FILL.getErrorCode()) {
            return AdError.NO_FILL;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(adError.getErrorCode()));
            bundle.putString("network_error_msg", adError.getErrorMessage());
            // The secondary keys are always present with the literal "void", so the extras carry
            // all four keys on every network error.
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");

            return AdError.NETWORK_ERROR.withExtras(bundle);
        }
    }

    public static AdError toInterstitialResult(InterstitialAdError errorCode) {
        // Compares enum identity here rather than the numeric code used by the other two mappers.
        if (errorCode == InterstitialAdError.NO_FILL) {
            return AdError.NO_FILL;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(errorCode.getErrorCode()));
            bundle.putString("network_error_msg", errorCode.getErrorMessage());
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");

            return AdError.NETWORK_ERROR.withExtras(bundle);
        }
    }

    public static AdError toNativeResult(NativeAdError adError) {
        if (adError.getErrorCode() == InterstitialAdError.NO_FILL.getErrorCode()) {
            return AdError.NO_FILL;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(adError.getErrorCode()));
            bundle.putString("network_error_msg", adError.getErrorMessage());
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");

            return AdError.NETWORK_ERROR.withExtras(bundle);
        }
    }

    public static AdSize toAdSize(BannerSize bannerSize) {
        // Only HEIGHT_LARGE gives the 300x250 rectangle; every other size, null included, falls
        // back to 320x50.
        if (bannerSize == BannerSize.HEIGHT_LARGE) {
            return new AdSize(300, 250);
        } else {
            return new AdSize(320, 50);
        }
    }
}
