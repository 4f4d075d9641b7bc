// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.BannerAdRequest;
import sg.bigo.ads.api.Bid;

/** A Bigo banner. The ad service can't be reached here: loading answers no fill. */
public class BigoAdView extends FrameLayout implements Ad {
    private AdLoadListener<BigoAdView> listener;

    public BigoAdView(Context context) {
        super(context);
    }

    public void setAdLoadListener(AdLoadListener<BigoAdView> listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill")));
        }
    }

    @Override
    public Bid getBid() {
        return null;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
