package ads.api;

import adsdk.util.AdError2;

/**
 * App-side listener of one placement. Each callback gets the name of the network the ad came
 * from; the defaults do nothing, except that a shown ad counts as opened and a completed rewarded
 * video as a granted reward.
 */
public abstract class AdListener {
    public void onAdLoaded(String platform) {
    }

    public void onAdError(String platform, AdError2 error) {
    }

    public void onAdShow(String platform) {
        onAdOpened(platform);
    }

    public void onAdOpened(String platform) {
    }

    public void onAdClick(String platform) {
    }

    public void onAdClosed(String platform) {
    }

    public void onRewardedVideoCompleted(String platform) {
        onRewardGranted(platform);
    }

    public void onRewardGranted(String platform) {
    }
}
