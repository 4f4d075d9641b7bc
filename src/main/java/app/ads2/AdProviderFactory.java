/*
 * Builds an ad object for a placement and returns it as an AdCallback. The native-or-banner path
 * reads the placement's config from the shared repository, prefers a native view, falls back to a
 * medium-rectangle banner, and marks the chosen type as used. The other creators build their class
 * directly without reading any config.
 */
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

    public AdCallback createNativeOrBannerAd(String placement) {
        // The placement must have a config here; a null result would throw a NullPointerException
        // on the next line.
        PlacementConfig config = AdDataRepository.getInstance().getPlacement(placement);
        AdType nativeType = AdType.NATIVE;
        boolean containNative = config.hasAdType(nativeType);
        AdType bannerType = AdType.BANNER;
        boolean containBanner = config.hasAdType(bannerType);
        // When both types are configured, native wins, and useAdType is called only for the chosen
        // type.
        if (containNative) {
            config.useAdType(nativeType);
            return new NativeAdView(placement);
        } else if (containBanner) {
            config.useAdType(bannerType);
            return new MrecBanner(placement);
        } else {
            // Callers must handle null when the placement lists neither native nor banner.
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
