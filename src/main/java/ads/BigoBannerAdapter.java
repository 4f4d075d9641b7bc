/*
 * Builds a banner view, sizes it when not ready, sends a slot-specific load request and hands the
 * view back at once, while load results reach the caller's listener later.
 */
package ads;

import android.app.Application;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.callback.AdProviderLoadListener;

import adsdk.util.ReadyState;

import core.BannerSize;

import adsdk.config.AdContextProvider;

import sg.bigo.ads.ad.banner.BigoAdView;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerAdapter extends AdProvider {

    /**
     * HEIGHT_LARGE selects the medium rectangle size; every other level, including null, gets the
     * standard banner size.
     */
    private AdSize bannerSize(BannerSize bannerSize) {
        return (bannerSize == BannerSize.HEIGHT_LARGE) ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER;
    }

    @Override
    public BigoAdView loadBanner(String sensor, BannerSize sizeLevel, AdProviderLoadListener listener) {

        // The context from AdContextProvider must be an Application, or this cast throws
        // ClassCastException.
        Application app = (Application) AdContextProvider.getInstance().getContext();
        BigoAdView mAdView = new BigoAdView(app);

        // When not ready, the view gets the full parent width and the adaptive banner height
        // converted from dp to pixels, centered in its FrameLayout parent.
        if (!ReadyState.getReady()) {
            AdSize adSize = AdSize.getAdaptiveAdSize(app, -1);
            int heightPixels = AdSize.dp2px(app, adSize.getHeight());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPixels);
            flp.gravity = Gravity.CENTER;
            mAdView.setLayoutParams(flp);
        }


        BannerAdRequest bannerRequest = new BannerAdRequest.Builder().withSlotId(sensor)
                .withAdSizes(bannerSize(sizeLevel)).build();
        mAdView.setAdLoadListener(new AdLoadListener<BigoAdView>() {
            @Override
            public void onAdLoaded(BigoAdView ad) {
                listener.onLoadSuccess(ad);
            }

            @Override
            public void onError(AdError adError) {
                listener.onLoadError(adError);
            }
        });
        // The view is returned before loading finishes, so callers can attach it right away;
        // success or failure arrives through the listener afterwards.
        mAdView.loadAd(bannerRequest);
        return mAdView;
    }
}
