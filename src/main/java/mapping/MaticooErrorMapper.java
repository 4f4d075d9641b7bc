package mapping;

import com.maticoo.sdk.ad.utils.error.Error;

import adsdk.util.AdError2;

/**
 * A Maticoo load error as the ad SDK's error: no fill stays no fill, the rest fail the load;
 * the network's code and message go along as extras.
 */
public class MaticooErrorMapper {
    public static AdError2 toAdError(Error error) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("network_error_code", String.valueOf(error.getCode()));
        extras.putString("network_error_message", error.getMessage());
        AdError2 kind = error.getCode() == Error.CODE_NO_FILL ? AdError2.NO_FILL : AdError2.LOAD_FAILED;
        return kind.withMessage(error.getMessage()).withExtras(extras);
    }
}
