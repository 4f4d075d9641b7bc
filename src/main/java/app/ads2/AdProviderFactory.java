package app.ads2;

import ads.AdCallback;

import core.AdType;

import app.ads.show.AdDisplayHandler;

import ads.banner.MrecBanner;

import banner.BannerAdImpl;

import ads.view.NativeAdView;

import ads.data.AdDataRepository;
import ads.data.PlacementConfig;

public class AdProviderFactory {

    /**
     * Native wins when the placement has both types, and the chosen type is marked on the config
     * first. Returns null when neither type is configured, so callers must check.
     */
    public AdCallback createNativeOrBannerAd(String placement) {
        PlacementConfig config = AdDataRepository.getInstance().getPlacement(placement);
        AdType adType1 = AdType.NATIVE;
        boolean containNative = config.hasAdType(adType1);
        AdType adType2 = AdType.BANNER;
        boolean containBanner = config.hasAdType(adType2);
        if (containNative) {
            config.useAdType(adType1);
            return new NativeAdView(placement);
        } else if (containBanner) {
            config.useAdType(adType2);
            return new MrecBanner(placement);
        } else {
            return null;
        }
    }

    public AdCallback createBannerAd(String placement) {
        return new BannerAdImpl(placement);
    }

    public AdCallback createInterstitialAd(String placement) {
        return new AdDisplayHandler(placement);
    }

    public AdCallback createRewardedAd(String placement) {
        return new AdDisplayHandler(placement);
    }

    /**
     * Interstitial, rewarded and app-open placements are built with the same handler class.
     */
    public AdCallback createAppOpenAd(String placement) {
        return new AdDisplayHandler(placement);
    }
}
