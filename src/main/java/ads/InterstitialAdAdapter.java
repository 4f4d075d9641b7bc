/*
 * Loads and shows interstitial ads through the Bigo SDK: load builds a slot request, a loader
 * reports the loaded ad or the error to the caller's listener, and show3 relays the ad's
 * interaction events before displaying it in the given activity.
 */
package ads;

import android.app.Activity;

import ad.callback.AdEventListener;
import ad.callback.AdProviderLoadListener;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class InterstitialAdAdapter extends AdProvider {

    /**
     * 基于InterstitialAd的请求流程
     */
    private void requestInterstitial(String mPlacementId, AdProviderLoadListener listener) {
        // 构建一个InterstitialAdRequest
        InterstitialAdRequest request = new InterstitialAdRequest.Builder().withSlotId(mPlacementId).build();
        // 创建一个InterstitialAdLoader
        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The loaded InterstitialAd is passed on unchanged; show3 expects this
                        // same type.
                        listener.onLoadSuccess(ad);
                    }

                    @Override
                    public void onError(AdError error) {
                        listener.onLoadError(error);
                    }
                })
                .build();
        // 请求广告
        loader.loadAd(request);
    }

    @Override
    public void show3(Activity act, Ad ad, AdEventListener listener) {
        // The interaction listener is attached before show so events raised while showing reach
        // the caller's listener; onAdOpened is the one event not forwarded.
        ad.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        // show3 requires an InterstitialAd; any other Ad type throws ClassCastException here,
        // after the listener was already set.
        InterstitialAd ia = (InterstitialAd) ad;
        ia.show(act);
    }

    @Override
    public void load(String pos, AdProviderLoadListener listener) {
        // Delegates straight to requestInterstitial, using pos as the slot id.
        this.requestInterstitial(pos, listener);
    }
}
