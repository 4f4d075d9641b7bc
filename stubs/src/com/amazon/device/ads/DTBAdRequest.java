// Stand-in for Amazon Publisher Services (com.amazon.device.ads), which no registry serves: only the members the app calls; no bid ever comes back.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/** A bid request for some slots. The service can't be reached here: it answers no bid. */
public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError(204, "no bid")));
    }
}
