/*
 * Callback reporting a load result: the loaded Ad, or an AdError.
 */
package ad.callback;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;

public interface AdProviderLoadListener {
    void onLoadSuccess(Ad ad);

    void onLoadError(AdError error);
}
