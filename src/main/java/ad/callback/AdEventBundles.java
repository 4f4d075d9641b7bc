/*
 * Converts Bigo SDK ad errors and bids into the host's AdError2 results and Android Bundles that
 * go with ad events. The error methods pick a fixed AdError2 constant and copy the SDK code and
 * message into string extras. adValueBundle turns the bid price into a USD value. All methods are
 * static and share no state.
 */
package ad.callback;

import android.os.Bundle;
import android.text.TextUtils;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;

import adsdk.util.AdError2;

public class AdEventBundles {
    /**
     * A null error gives LOAD_ERROR with no extras. Otherwise the numeric code, as a decimal
     * string, and the raw message are stored under the network_error_* keys.
     */
    public static AdError2 errorResult(AdError adError) {
        if (adError == null) {
            return AdError2.LOAD_ERROR;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(adError.getCode()));
        bundle.putString("network_error_message", adError.getMessage());
        return AdError2.LOAD_ERROR.withExtras(bundle);
    }

    /**
     * adError must not be null, because getCode is called unchecked. Code 1004 short-circuits to
     * NO_FILL without extras, and every other code becomes NETWORK_ERROR with the keys below.
     */
    public static AdError2 networkErrorResult(AdError adError) {
        if (adError.getCode() == 1004) {
            return AdError2.NO_FILL;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(adError.getCode()));
        bundle.putString("network_error_msg", adError.getMessage());
        bundle.putString("secondary_error_code", "void");
        bundle.putString("secondary_error_message", "void");
        return AdError2.NETWORK_ERROR.withExtras(bundle);
    }

    public static Bundle adValueBundle(Ad ad) {
        Bundle bundle = new Bundle();
        try {
            // A price of 2500 stores 2.5. Any Throwable, such as a null ad, bid or price, stores
            // 0.0, so the key is always present.
            bundle.putDouble("ad_value", ad.getBid().getPrice() / 1000.0d);
        } catch (Throwable th) {
            bundle.putDouble("ad_value", 0.0d);
        }
        bundle.putString("currency", "USD");
        return bundle;
    }

    public static Bundle errorBundle(AdError adError) {
        Bundle bundle = new Bundle();
        // Both branches fill the same four keys, so readers never find a key missing.
        if (adError == null) {
            bundle.putString("error_code", "void");
            bundle.putString("error_message", "void");
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");
        } else {
            bundle.putString("error_code", String.valueOf(adError.getCode()));
            bundle.putString("error_message", textOrVoid(adError.getMessage()));
            bundle.putString("secondary_error_code", "void");
            bundle.putString("secondary_error_message", "void");
        }
        return bundle;
    }

    private static String textOrVoid(String str) {
        return TextUtils.isEmpty(str) ? "void" : str;
    }
}
