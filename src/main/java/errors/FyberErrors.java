package errors;

import android.os.Bundle;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import adsdk.util.AdError2;

/**
 * Fyber errors as the ad SDK's: a request error (no fill stays no fill, the rest fail the load
 * with Fyber's code name) and the extras of a display error.
 */
public class FyberErrors {
    public static AdError2 fromErrorCode(InneractiveErrorCode code) {
        Bundle extras = new Bundle();
        extras.putString("network_error_code", String.valueOf(code));
        AdError2 kind = code == InneractiveErrorCode.NO_FILL ? AdError2.NO_FILL : AdError2.LOAD_FAILED;
        return kind.withMessage(String.valueOf(code)).withExtras(extras);
    }

    /** The display error's class and message, for the show-failed event. */
    public static Bundle toErrorExtras(InneractiveUnitController.AdDisplayError error) {
        Bundle extras = new Bundle();
        extras.putString("network_error_code", error == null ? "void" : error.getClass().getSimpleName());
        extras.putString("network_error_message", error == null ? "void" : error.getMessage());
        return extras;
    }
}
