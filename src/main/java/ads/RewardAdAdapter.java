/*
 * Loads and shows rewarded video ads: load sends a slot request whose result goes to the caller's
 * listener, and show3 casts the ad, forwards its interaction events and shows it in the given
 * activity.
 */
package ads;

import android.app.Activity;

import ad.callback.AdEventListener;
import ad.callback.AdProviderLoadListener;
import ad.callback.RewardedAdListener;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class RewardAdAdapter extends AdProvider {

    /**
     * 基于RewardVideoAd的请求流程
     */
    private void requestReward(String mPlacementId, AdProviderLoadListener listener) {

        // The pos passed to load becomes the slot id of the request.
        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder().withSlotId(mPlacementId).build();
        // 创建一个RewardVideoAdLoader
        RewardVideoAdLoader loader =
                new RewardVideoAdLoader.Builder()
                        .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                            @Override
                            public void onAdLoaded(RewardVideoAd ad) {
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

        // The ad must be a RewardVideoAd; any other type throws ClassCastException before a
        // listener is attached.
        RewardVideoAd rva = (RewardVideoAd) ad;
        rva.setAdInteractionListener(new RewardAdInteractionListener() {
            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }

            // Opening is not reported to the caller.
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

            // Only listeners that also implement RewardedAdListener learn of the reward; a plain
            // AdEventListener still receives impression, click, close and error events, but the
            // reward is not passed on.
            @Override
            public void onAdRewarded() {
                if (listener instanceof RewardedAdListener) {
                    ((RewardedAdListener) listener).onAdRewarded();
                }
            }
        });

        // The interaction listener is set before show so events from the showing ad are not
        // missed.
        rva.show(act);
    }

    @Override
    public void load(String pos, AdProviderLoadListener listener) {
        // Delegates to requestReward; nothing is cached, so each call starts a fresh request.
        this.requestReward(pos, listener);
    }
}
