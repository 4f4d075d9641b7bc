/*
 * Converts Google Mobile Ads errors into the project's error types. Load errors become NO_FILL, or
 * a NETWORK_ERROR carrying the code and message in a Bundle; plain AdErrors become a Bundle alone.
 */
package app.resources;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import adsdk.util.AdError2;

public class AdErrorMapper {
    public static AdError2 toLoadErrorResult(LoadAdError error) {
        // code 3: no fill
        if (error.getCode() == 3) {
            return AdError2.NO_FILL;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(error.getCode()));
        bundle.putString("network_error_msg", error.getMessage());
        // For example, code 0 with message m yields network_error_code "0", network_error_msg m,
        // and "void" for both secondary fields.
        bundle.putString("secondary_error_code", "void");
        bundle.putString("secondary_error_message", "void");
        return AdError2.NETWORK_ERROR.withExtras(bundle);
    }

    public static Bundle toErrorBundle(AdError error) {
        Bundle bundle = new Bundle();
        bundle.putString("error_code", String.valueOf(error.getCode()));
        bundle.putString("error_message", error.getMessage());
        bundle.putString("secondary_error_code", "void");
        bundle.putString("secondary_error_message", "void");
        return bundle;
    }
}
