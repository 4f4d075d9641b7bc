/*
 * Static helpers that turn PubMatic SDK objects into the app's error values and analytics bundles.
 * Errors become AdError2 constants carrying the network code and message as string extras. Bid
 * prices become an ad value with a fixed USD currency. Banner sizes map to one of two SDK sizes,
 * and a UID2 token is read from preferences.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;

import adcore.BannerSize;
import adcore.PrefsHelper;

import adsdk.util.AdError2;

public class AdEventBundles {

    public static AdError2 mapErrorEvent(POBError error) {
        // A null error still yields NETWORK_ERROR, just without extras.
        if (error == null) {
            return AdError2.NETWORK_ERROR;
        }

        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(error.getErrorCode()));
        bundle.putString("network_error_message", error.getErrorMessage());

        return AdError2.NETWORK_ERROR.withExtras(bundle);
    }

    public static AdError2 mapErrorEventWithSecondary(POBError error) {
        // Code 1002 becomes NO_AD_AVAILABLE with no extras, and every other code becomes
        // SECONDARY_ERROR. Unlike mapErrorEvent, a null error throws here.
        if (error.getErrorCode() == 1002) {
            return AdError2.NO_AD_AVAILABLE;
        }

        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(error.getErrorCode()));
        bundle.putString("network_error_msg", error.getErrorMessage());
        // The secondary fields are filled with the literal placeholder "void".
        bundle.putString("secondary_error_code", "void");
        bundle.putString("secondary_error_message", "void");

        return AdError2.SECONDARY_ERROR.withExtras(bundle);
    }

    public static Bundle bannerValueBundle(POBBannerView bannerView) {
        Bundle bundle = new Bundle();
        try {
            // The price is divided by 1000, so a price of 2.5 gives 0.0025. Any throwable,
            // including one from a null bid, records 0 instead.
            double revenue = bannerView.getBid().getPrice();
            bundle.putDouble("ad_value", revenue / 1000);
        } catch (Throwable t) {
            bundle.putDouble("ad_value", 0);
        }
        bundle.putString("currency", "USD");
        return bundle;
    }

    public static Bundle bidValueBundle(POBBid bid) {
        Bundle bundle = new Bundle();
        try {
            double revenue = bid.getPrice();
            // Same division as bannerValueBundle, e.g. 1.2 gives 0.0012. A null bid is caught and
            // gives 0.
            bundle.putDouble("ad_value", revenue / 1000);
        } catch (Throwable t) {
            bundle.putDouble("ad_value", 0);
        }
        bundle.putString("currency", "USD");
        return bundle;
    }

    public static POBAdSize adSizeForSize(BannerSize size) {
        // Only HEIGHT_LARGE gets 300x250; every other value, including null, gets 320x50.
        if (size == BannerSize.HEIGHT_LARGE) {
            return POBAdSize.BANNER_SIZE_300x250;
        } else {
            return POBAdSize.BANNER_SIZE_320x50;
        }
    }

    public static String getUid2Token(Context context) {
        // An empty string stands for both a missing context and a missing stored token.
        if (context == null) {
            return "";
        }

        return PrefsHelper.from(context).getString("uid2_token", "");
    }
}
