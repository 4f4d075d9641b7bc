/*
 * Callback for an ad's impression, close, click and error events.
 */
package ad.callback;

import sg.bigo.ads.api.AdError;

public interface AdEventListener {
    void onAdImpression();

    void onAdClosed();

    void onAdError(AdError error);

    void onAdClicked();
}
