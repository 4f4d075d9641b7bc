// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

/** Loads the ads of a request. Here the ad service can't be reached: every load answers no fill. */
public class AdLoader<T> {
    private final AdLoadListener<T> listener;

    protected AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill")));
        }
    }
}
