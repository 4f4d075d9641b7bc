package core;

import adsdk.util.AdError2;

/**
 * Outcome of initializing the ad SDK or one network adapter.
 */
public interface AdInitCallback {
    void onSuccess();

    void onFailure(AdError2 error);
}
