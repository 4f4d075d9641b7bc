/*
 * Maps an ad type to its adapter: a provider cached in the static map is returned first, otherwise
 * a new adapter is built on each call.
 */
package ads;

import java.util.HashMap;
import java.util.Map;

public class AdProviderFactory {


    private static final Map<AdType, AdProvider> providers = new HashMap<>();


    public static AdProvider getProvider(AdType type) {
        if (providers.get(type) != null) {
            return providers.get(type);
        }
        // INTER and any unmatched type fall through to the interstitial adapter.
        switch (type) {

            case REWARD:
                return new RewardAdAdapter();
            case BANNER:
                return new BigoBannerAdapter();
            case INTER:
            default:
                return new InterstitialAdAdapter();

        }
    }

    public enum AdType {
        INTER,
        REWARD,
        BANNER,
    }

}
