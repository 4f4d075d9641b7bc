/*
 * Connects the Bigo ads SDK to the mediation layer: it loads banner, interstitial, rewarded video
 * and native ads, puts them on screen, and reports each lifecycle step through the base class's
 * notify methods. Most formats have a direct path and a bidding path, chosen by a boolean that is
 * passed down into shared private helpers. A load entry point gets a provider from
 * AdProviderFactory and calls loadAdInternal or loadBannerInternal. A direct success goes to
 * onAdReadyToPresent, and a bidding success goes to cacheLoadedAd. When the auction ends,
 * notifyBiddingResult reads the ad back from the shared loadedAds map. Request ids are looked up
 * by ad unit through findRequestId, except on the banner path, which carries the key from the
 * AdEventData.
 */
package com.minovex.adsdk.mediation.bigo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.callback.AdEventListener;
import ad.callback.AdProviderLoadListener;
import ad.callback.AdEventBundles;
import ad.callback.LayoutIds;
import ad.callback.RewardedAdListener;
import ad.callback.ViewIds;

import ads.AdProvider;
import ads.AdProviderFactory;

import adsdk.util.AdError2;
import adsdk.util.DisplayUtils;
import adsdk.util.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ads.api.AdBaseApi;
import core.AdEventData;
import core.AdInitCallback;
import core.AdNetwork;
import core.BannerSize;
import adsdk.bidding.BiddingResults;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.ad.banner.BigoAdView;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Each public display or load method is a thin entry point that logs, fixes the bidding flag, and
 * hands off to one private helper. Callers pick direct or bidding behaviour by choosing which of
 * the paired methods to call.
 */
public class BigoAdapter extends BigoMediationAdapter {
    public static final int DEFAULT_CODE = 0;

    private static final String TAG = "ADSDK_BigoAdapter";

    /**
     * Puts a loaded banner into the caller's container and reports the show at once. No impression
     * is implied; that comes later through the listener installed by setBannerListener.
     */
    private void showBannerView(String adUnitId, BigoAdView bigoBannerView, ViewGroup parentView,
                                boolean bidding) {
        bigoBannerView.setVisibility(View.VISIBLE);
        // The container is made visible only when it is not already visible, so a visible
        // container is left alone.
        if (parentView.getVisibility() != View.VISIBLE) {
            parentView.setVisibility(View.VISIBLE);
        }
        // Clearing the container first means that showing the banner again replaces the old
        // content instead of stacking a second view.
        parentView.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        // A View can have only one parent, and addView throws IllegalStateException if the banner
        // is still attached elsewhere. Clearing the old parent also removes any other children it
        // held.
        if (bigoBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bigoBannerView.getParent()).removeAllViews();
        }

        parentView.addView(bigoBannerView, layoutParams);
        // notifyShow is sent as soon as the view is attached, before the SDK reports an
        // impression.
        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * Needs a current Activity. If there is none, a show error is reported and nothing is shown or
     * notified. Otherwise the SDK events are forwarded to the base class, and the bidding flag
     * decides whether impressions carry the ad's value data.
     */
    private void showInterstitialView(String adUnitId, InterstitialAd interstitialAd,
                                      boolean bidding) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError2.SHOW_ERROR.withMessage("home activity is null"));
            return;
        }
        AdProviderFactory.getProvider(AdProviderFactory.AdType.INTER).show3(activity,
                interstitialAd, new AdEventListener() {
                    // The value bundle is built once, when the listener is created at show time,
                    // and is reused if an impression arrives later.
                    final Bundle extras = AdEventBundles.adValueBundle(interstitialAd);

                    @Override
                    public void onAdError(AdError adError) {
                        notifyAdError(adUnitId, findRequestId(adUnitId), AdError2.SHOW_ERROR,
                                AdEventBundles.errorBundle(adError));
                    }

                    @Override
                    public void onAdClosed() {
                        notifyAdClosed(adUnitId, findRequestId(adUnitId),
                                new Bundle());
                    }

                    @Override
                    public void onAdImpression() {
                        // Only bidding impressions carry the ad value bundle. Direct impressions
                        // report an empty Bundle, so a revenue consumer sees value data only for
                        // bidding ads.
                        if (bidding) {
                            notifyImpression(
                                    adUnitId, findRequestId(adUnitId), extras);
                        } else {
                            notifyImpression(adUnitId, findRequestId(adUnitId), new Bundle());
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // Clicks go through notifyAdEvent with no bundle; the native path instead
                        // uses notifyAdClicked.
                        notifyAdEvent(adUnitId, findRequestId(adUnitId));
                    }
                });

        // Sent right after show3 is called, whether or not the SDK later calls onAdError for this
        // ad.
        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * Follows the same pattern as showInterstitialView, with the REWARD provider and an extra
     * reward callback.
     */
    private void showRewardView(String adUnitId, RewardVideoAd rewardVideoAd,
                                boolean bidding) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            notifyShowError(adUnitId, AdError2.SHOW_ERROR.withMessage("home activity is null"));
            return;
        }
        AdProviderFactory.getProvider(AdProviderFactory.AdType.REWARD).show3(activity,
                rewardVideoAd, new RewardedAdListener() {
                    final Bundle extras = AdEventBundles.adValueBundle(rewardVideoAd);

                    @Override
                    public void onAdRewarded() {
                        // The reward is reported with an empty Bundle, so no amount or type from
                        // the SDK is passed on.
                        notifyRewarded(adUnitId, findRequestId(adUnitId),
                                new Bundle());
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        notifyAdError(adUnitId, findRequestId(adUnitId), AdError2.SHOW_ERROR,
                                AdEventBundles.errorBundle(adError));
                    }

                    @Override
                    public void onAdClosed() {
                        notifyAdClosed(adUnitId, findRequestId(adUnitId), new Bundle());
                    }

                    @Override
                    public void onAdImpression() {
                        if (bidding) {
                            notifyImpression(
                                    adUnitId, findRequestId(adUnitId), extras);
                        } else {
                            notifyImpression(adUnitId, findRequestId(adUnitId), new Bundle());
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        notifyAdEvent(adUnitId, findRequestId(adUnitId));
                    }
                });

        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * Called only from the SDK's initialize completion lambda. The caller's callback runs first,
     * and the success log is written after it.
     */
    private static void notifyInitSuccess(AdInitCallback callback) {
        callback.onSuccess();
        LogUtils.debugLog(TAG, "Bigo Init Successful");
    }

    /**
     * Direct interstitial show: the impression is reported without value data.
     */
    @Override
    public void displayInterstitial(String adUnitId, InterstitialAd ad) {
        LogUtils.debugLog(TAG, "doShowInterstitialAd: " + adUnitId);
        showInterstitialView(adUnitId, ad, false);
    }

    /**
     * Bidding interstitial show: the impression carries the ad value bundle.
     */
    @Override
    public void displayInterstitialAd(String adUnitId, InterstitialAd interstitialAd) {
        LogUtils.debugLog(TAG, "doShowInterstitialAd: " + adUnitId);
        showInterstitialView(adUnitId, interstitialAd, true);
    }

    @Override
    public void displayNativeAd(String adUnitId, NativeAd nativeAd, ViewGroup adContainerView,
                                int layoutIdKey) {

        // -100 picks the default banner layout by screen size
        if (layoutIdKey == -100) {
            // For the -100 key, tablets get the 90 layout and other devices the 50 layout. Any
            // other key is used unchanged as a layout resource id.
            if (DisplayUtils.isTablet(getContext())) {
                layoutIdKey = LayoutIds.bigo_native_banner_90;
            } else {
                layoutIdKey = LayoutIds.bigo_native_banner_50;
            }
        }

        // The inflater comes from the container's own context, so the inflated views use that
        // context's theme.
        LayoutInflater inflater = (LayoutInflater)
                adContainerView.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        // This will be a reference to the main content view of your ad
        RelativeLayout adView = (RelativeLayout) inflater.inflate(layoutIdKey,
                adContainerView, false);

        // You will need to have properly placed clickable views in your layout
        MediaView mediaView = adView.findViewById(ViewIds.adMediaView);

        // These views are handed to registerViewForInteraction, not listed as clickable views.
        ImageView adIconImg = adView.findViewById(ViewIds.adIconImg);

        // The chosen layout must hold every one of these ids, with matching view types and a
        // RelativeLayout root. A missing id makes findViewById return null, and the next call on
        // it throws.
        AdOptionsView adChoicesView = adView.findViewById(ViewIds.adChoicesContainer);
        adChoicesView.setVisibility(View.VISIBLE);

        TextView adTitleTv = adView.findViewById(ViewIds.adTitleTv);
        adTitleTv.setTag(2);
        adTitleTv.setText(nativeAd.getTitle());

        TextView adDescTv = adView.findViewById(ViewIds.adDescTv);
        adDescTv.setTag(6);
        adDescTv.setText(nativeAd.getDescription());

        Button adBtn = adView.findViewById(ViewIds.adBtn);
        adBtn.setTag(7);
        adBtn.setText(nativeAd.getCallToAction());

        // Only the title, description and button are registered as clickable. The media, icon and
        // options views are passed to the SDK as separate arguments.
        List<View> clickableViews = Arrays.asList(adTitleTv, adDescTv, adBtn);

        // Set up your NativeAd object
        nativeAd.registerViewForInteraction(adView, mediaView, adIconImg, adChoicesView,
                clickableViews);

        // The container is cleared before the new ad view is added, so an earlier native ad in it
        // is replaced.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The show is reported after the view is attached. Impressions and clicks are reported
        // later by the listener set in bindNativeListener.
        notifyShow(adUnitId, findRequestId(adUnitId), false);
    }

    /**
     * Direct rewarded show: the impression carries no value data.
     */
    @Override
    public void displayRewardVideo(String adUnitId, RewardVideoAd ad) {
        LogUtils.debugLog(TAG, "doShowRewardAd: " + adUnitId);
        showRewardView(adUnitId, ad, false);
    }

    /**
     * Bidding rewarded show: the impression carries the ad value bundle.
     */
    @Override
    public void displayRewardVideoAd(String adUnitId, RewardVideoAd ad) {
        LogUtils.debugLog(TAG, "doShowRewardBiddingAd: " + adUnitId);
        showRewardView(adUnitId, ad, true);
    }

    @Override
    public boolean isAdReady(Object adObj) {
        // A Bigo Ad counts as ready while it is not expired. Any other object counts as ready, and
        // so does null, because instanceof is false for null.
        return adObj instanceof Ad ? !((Ad) adObj).isExpired() : true;
    }

    @Override
    public HashSet<String> getAdActivities() {
        // A new set is built on every call, so a caller can change the returned set without
        // touching later results.
        HashSet<String> adActivities = new HashSet<>();
        adActivities.add("sg.bigo.ads.ad.splash.AdSplashActivity");
        adActivities.add("sg.bigo.ads.ad.splash.LandscapeAdSplashActivity");
        adActivities.add("sg.bigo.ads.controller.form.AdFormActivity");
        adActivities.add("sg.bigo.ads.api.AdActivity");
        adActivities.add("sg.bigo.ads.api.PopupAdActivity");
        adActivities.add("sg.bigo.ads.api.LandingStyleableActivity");
        adActivities.add("sg.bigo.ads.api.LandscapeAdActivity");
        adActivities.add("sg.bigo.ads.api.CompanionAdActivity");
        adActivities.add("sg.bigo.ads.api.LandscapeCompanionAdActivity");
        adActivities.add("sg.bigo.ads.core.mraid.MraidVideoActivity");
        return adActivities;
    }

    @Override
    public void initSdk(Application application,
                        String appKey,
                        Map<String, Object> mediationExtras,
                        AdInitCallback callback) {
        // The app key becomes the SDK app id, and SDK debug mode follows AdBaseApi.isDebug().
        AdConfig adConfig = new AdConfig.Builder()
                .setAppId(appKey)
                .setDebug(AdBaseApi.isDebug())
                .build();
        // All four consent options are set to true on the application before initialize is called.
        BigoAdSdk.setUserConsent(application, ConsentOptions.GDPR, true);
        BigoAdSdk.setUserConsent(application, ConsentOptions.CCPA, true);
        BigoAdSdk.setUserConsent(application, ConsentOptions.COPPA, true);
        BigoAdSdk.setUserConsent(application, ConsentOptions.LGPD, true);
        // Success is reported only through this completion lambda. No failure path is wired here,
        // so onSuccess is the only outcome this method delivers to the callback.
        BigoAdSdk.initialize(application, adConfig,
                () -> notifyInitSuccess(callback));
    }

    /**
     * Each type is checked separately, and null returns at once. An object that matches none of
     * the four Bigo types is left untouched.
     */
    @Override
    public void destroyAdObject(Object adObject) {
        if (adObject == null) {
            return;
        }
        if (adObject instanceof BigoAdView) {
            ((BigoAdView) adObject).destroy();
        }
        if (adObject instanceof InterstitialAd) {
            ((InterstitialAd) adObject).destroy();
        }
        if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).destroy();
        }
        if (adObject instanceof NativeAd) {
            ((NativeAd) adObject).destroy();
        }
    }

    /**
     * Direct banner load. The request id is read from the event data once and carried as the key
     * through loadBannerInternal, so the banner callbacks do not look it up again.
     */
    @Override
    public void onLoadAdWithExtras(AdEventData adEventData,
                                   BannerSize bannerSize,
                                   Map<String, Object> extras) {
        String adUnitId = adEventData.getAdUnitId();
        String key = adEventData.getRequestId();
        notifyLoadStart(adUnitId, key);
        AdProvider provider = AdProviderFactory.getProvider(AdProviderFactory.AdType.BANNER);
        loadBannerInternal(provider, adUnitId, key, bannerSize, false);
    }

    /**
     * Presents an ad that was loaded earlier. The load start is still reported first, so a load
     * start is always followed by a ready or failed notice. A null ad becomes a load error.
     */
    @Override
    public void onPresentLoadedAd(AdEventData adEventData, Ad ad) {
        String adUnitId = adEventData.getAdUnitId();
        String key = adEventData.getRequestId();
        notifyLoadStart(adUnitId, key);
        if (ad == null) {
            notifyLoadFailed(adUnitId, key, AdError2.LOAD_ERROR.withMessage("ad is null"));
            return;
        }
        onAdReadyToPresent(ad, adUnitId, key, AdEventBundles.adValueBundle(ad));
    }

    /**
     * Bidding banner load. No load start is reported, and notifyBidRequest is called only after
     * loadBanner has been issued.
     */
    @Override
    public void onLoadNativeAdReady(AdEventData adEventData,
                                    BannerSize bannerSize) {
        loadBannerInternal(AdProviderFactory.getProvider(AdProviderFactory.AdType.BANNER),
                adEventData.getAdUnitId(), adEventData.getRequestId(), bannerSize, true);
        notifyBidRequest(adEventData.getAdUnitId(), adEventData.getRequestId());
    }

    /**
     * Direct interstitial load through the INTER provider. The load start is reported before the
     * request.
     */
    @Override
    public void onVideoAdReady(String adUnitId) {
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        LogUtils.debugLog(TAG, "doLoadInterstitialAd: " + adUnitId);
        loadAdInternal(AdProviderFactory.getProvider(AdProviderFactory.AdType.INTER),
                adUnitId, false);
    }

    /**
     * Same as onPresentLoadedAd, but the request id is found from the ad unit instead of taken
     * from event data.
     */
    @Override
    public void onPresentCachedAd(String adUnitId, Ad ad) {
        LogUtils.debugLog(TAG, "loadInterBiddingAd: " + adUnitId);
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        if (ad == null) {
            notifyLoadFailed(adUnitId, findRequestId(adUnitId), AdError2.LOAD_ERROR.withMessage("ad is null"));
            return;
        }
        onAdReadyToPresent(ad, adUnitId, findRequestId(adUnitId), AdEventBundles.adValueBundle(ad));
    }

    /**
     * Bidding interstitial request. The load result goes to cacheLoadedAd or notifyBidFailed
     * inside loadAdInternal.
     */
    @Override
    public void onInterstitialReady(String adUnitId) {
        LogUtils.debugLog(TAG, "doLoadInterstitialBiddingRequest: " + adUnitId);
        loadAdInternal(
                AdProviderFactory.getProvider(AdProviderFactory.AdType.INTER), adUnitId, true);
        notifyBidRequest(adUnitId, findRequestId(adUnitId));
    }

    /**
     * Loads a native ad directly with a NativeAdLoader, without going through AdProviderFactory.
     * The interaction listener uses the key from the event data, while the load start, ready and
     * failed notices look the request id up by ad unit.
     */
    @Override
    public void onBannerReady(AdEventData adEventData) {
        String adUnitId = adEventData.getAdUnitId();
        String key = adEventData.getRequestId();
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        NativeAdRequest adRequest = new NativeAdRequest.Builder()
                .withSlotId(adUnitId)
                .build();
        NativeAdLoader loader = new NativeAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<NativeAd>() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        // The interaction listener is bound before the ad is handed on, so
                        // impressions and clicks are already wired when the ad is displayed.
                        bindNativeListener(ad, adUnitId, key);
                        onAdReadyToPresent(ad, adUnitId, findRequestId(adUnitId), new Bundle());
                    }

                    @Override
                    public void onError(AdError adError) {
                        notifyLoadFailed(adUnitId, findRequestId(adUnitId),
                                AdEventBundles.networkErrorResult(adError));
                    }
                })
                .build();
        loader.loadAd(adRequest);
    }

    /**
     * Looks up the cached bidding ad by ad unit. On a win it sends notifyWin with the second price
     * and platform, and the ad stays in loadedAds. On a loss it removes the ad first and sends
     * notifyLoss with the winner's price and platform. Any Throwable is swallowed, so a reporting
     * failure never reaches the caller.
     */
    @Override
    public void notifyBiddingResult(String adUnitId, boolean result, BiddingResults biddingResults) {
        try {
            Ad ad = BigoMediationAdapter.loadedAds.get(adUnitId);
            if (ad != null && ad.getBid() != null) {
                if (result) {
                    ad.getBid().notifyWin(biddingResults.getSecondEcpm(), biddingResults.getSecondPlatform());
                } else {
                    BigoMediationAdapter.loadedAds.remove(adUnitId);
                    ad.getBid().notifyLoss(
                            biddingResults.getWinEcpm(), biddingResults.getWinPlatform(),
                            101);
                }
                // Logged only when a cached ad with a bid was found. When there is none, the
                // method does nothing at all.
                LogUtils.debugLog(TAG, "setBiddingResult：adUnitId：" + adUnitId + " result：" + result
                        + " WinPlatform：" + biddingResults.getWinPlatform()
                        + " WinEcpm：" + biddingResults.getWinEcpm()
                        + " SecondPlatform: " + biddingResults.getSecondPlatform()
                        + " SecondEcpm: " + biddingResults.getSecondEcpm());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Direct rewarded load through the REWARD provider. The load start is reported before the
     * request.
     */
    @Override
    public void onVideoReady(String adUnitId) {
        LogUtils.debugLog(TAG, "doLoadReward: " + adUnitId);
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        loadAdInternal(AdProviderFactory.getProvider(AdProviderFactory.AdType.REWARD),
                adUnitId, false);
    }

    /**
     * Same pattern as onPresentCachedAd: a null ad is a load error, and otherwise the ad is
     * presented with its value bundle.
     */
    @Override
    public void onPresentCachedInterstitial(String adUnitId, Ad ad) {
        notifyLoadStart(adUnitId, findRequestId(adUnitId));
        if (ad == null) {
            notifyLoadFailed(adUnitId, findRequestId(adUnitId), AdError2.LOAD_ERROR.withMessage("ad is null"));
            return;
        }
        onAdReadyToPresent(ad, adUnitId, findRequestId(adUnitId), AdEventBundles.adValueBundle(ad));
    }

    /**
     * Bidding rewarded request. Like the interstitial bidding path, it sends notifyBidRequest
     * after the load is issued and no load start.
     */
    @Override
    public void onNativeLoaded(String adUnitId) {
        LogUtils.debugLog(TAG, "doLoadReward bidding: " + adUnitId);
        loadAdInternal(AdProviderFactory.getProvider(AdProviderFactory.AdType.REWARD),
                adUnitId, true);
        notifyBidRequest(adUnitId, findRequestId(adUnitId));
    }

    /**
     * Direct banner show; delegates with bidding false.
     */
    @Override
    public void attachBannerView(String adUnitId, BigoAdView bigoBannerView,
                                 ViewGroup parentView) {
        LogUtils.debugLog(TAG, "showBanner: " + adUnitId);
        showBannerView(adUnitId, bigoBannerView, parentView, false);
    }

    /**
     * Bidding banner show; delegates with bidding true.
     */
    @Override
    public void renderBannerView(String adUnitId, BigoAdView bigoBannerView,
                                 ViewGroup parentView) {
        LogUtils.debugLog(TAG, "doShowBannerBiddingAd: " + adUnitId);
        showBannerView(adUnitId, bigoBannerView, parentView, true);
    }

    /**
     * The request id is looked up through findRequestId when each callback fires, not when the
     * load starts. A result is therefore tied to whichever request is current for the ad unit at
     * that moment.
     */
    private void loadAdInternal(AdProvider provider, String adUnitId, boolean bidding) {
        provider.load(adUnitId, new AdProviderLoadListener() {
            @Override
            public void onLoadSuccess(Ad ad) {
                // A bidding success caches the ad with its value bundle so it can wait for the
                // auction. A direct success goes straight to onAdReadyToPresent with an empty
                // Bundle.
                if (bidding) {
                    LogUtils.debugLog(TAG, "onBiddingRequest suc: " + adUnitId);
                    cacheLoadedAd(ad, adUnitId, findRequestId(adUnitId), AdEventBundles.adValueBundle(ad));
                } else {
                    LogUtils.debugLog(TAG, " onAdLoaded: " + adUnitId);
                    onAdReadyToPresent(ad, adUnitId, findRequestId(adUnitId),
                            new Bundle());
                }
            }

            @Override
            public void onLoadError(AdError adError) {
                // Bidding failures use errorResult and notifyBidFailed, while direct failures use
                // networkErrorResult and notifyLoadFailed, so the two paths report different
                // result shapes.
                if (bidding) {
                    LogUtils.debugLog(TAG, "onBiddingRequest fail: " + adUnitId);
                    notifyBidFailed(adUnitId, findRequestId(adUnitId),
                            AdEventBundles.errorResult(adError));
                } else {
                    LogUtils.debugLog(TAG, "onAdLoadFailed: " + adUnitId);
                    notifyLoadFailed(adUnitId, findRequestId(adUnitId),
                            AdEventBundles.networkErrorResult(adError));
                }
            }
        });
    }

    /**
     * The key is fixed when the request is made and used in every callback. A bidding success is
     * cached without a type check or an interaction listener. A direct success must be a
     * BigoAdView.
     */
    private void loadBannerInternal(AdProvider provider, String adUnitId, String key,
                                    BannerSize bannerSize, boolean bidding) {
        provider.loadBanner(adUnitId, bannerSize, new AdProviderLoadListener() {
            @Override
            public void onLoadSuccess(Ad ad) {
                if (bidding) {
                    cacheLoadedAd(ad, adUnitId, key, AdEventBundles.adValueBundle(ad));
                } else {
                    if (LogUtils.isDebugEnabled()) {
                        LogUtils.debugLog(TAG, "banner onAdLoaded: " + adUnitId);
                    }
                    // A direct load that returns anything other than a BigoAdView is reported as
                    // an internal load error, and the ad is not presented.
                    if (ad instanceof BigoAdView) {
                        // Here bidding is always false, so impressions from this banner report an
                        // empty Bundle.
                        setBannerListener((BigoAdView) ad, adUnitId, key, bidding);
                        onAdReadyToPresent(ad, adUnitId, key, new Bundle());
                    } else {
                        notifyLoadFailed(adUnitId, key, AdError2.LOAD_ERROR.withMessage("internal error"));
                    }

                }
            }

            @Override
            public void onLoadError(AdError adError) {
                if (bidding) {
                    notifyBidFailed(adUnitId, key, AdEventBundles.errorResult(adError));
                } else {
                    if (LogUtils.isDebugEnabled()) {
                        LogUtils.debugLog(TAG, "InterstitialAd onAdLoadFailed: " + adUnitId);
                    }
                    notifyLoadFailed(adUnitId, key, AdEventBundles.networkErrorResult(adError));
                }
            }
        });
    }

    /**
     * Forwards error, impression and click to the base class under the given key. Open and close
     * events are ignored.
     */
    private void bindNativeListener(NativeAd ad, final String adUnitId, final String key) {
        ad.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdError(AdError adError) {
                notifyAdError(adUnitId, key, AdError2.SHOW_ERROR,
                        AdEventBundles.errorBundle(adError));
            }

            @Override
            public void onAdImpression() {
                notifyImpression(adUnitId, key, new Bundle());
            }

            @Override
            public void onAdClicked() {
                // Native clicks use notifyAdClicked with an empty Bundle, while the other formats
                // use notifyAdEvent.
                notifyAdClicked(adUnitId, key, new Bundle());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    public String getPlatform() {
        // The platform name comes from AdNetwork.BIGO, not from a local string.
        return AdNetwork.BIGO.getName();
    }

    /**
     * loadBannerInternal passes the request key as placementId. When isParallel is true,
     * impressions carry the banner's value bundle.
     */
    public void setBannerListener(BigoAdView ad, String adUnitId, String placementId,
                                  boolean isParallel) {
        ad.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdError(AdError adError) {
                LogUtils.debugLog(TAG, "onAdError: " + adUnitId);
                notifyAdError(adUnitId, placementId, AdError2.SHOW_ERROR,
                        AdEventBundles.errorBundle(adError));
            }

            @Override
            public void onAdImpression() {
                LogUtils.debugLog(TAG, "onAdImpression: " + adUnitId);
                if (isParallel) {
                    // The value bundle is built when the impression fires, from the banner's data
                    // at that moment.
                    notifyImpression(adUnitId, placementId,
                            AdEventBundles.adValueBundle(ad));
                } else {
                    notifyImpression(adUnitId, placementId, new Bundle());
                }

            }

            @Override
            public void onAdClicked() {
                LogUtils.debugLog(TAG, "onAdClicked: " + adUnitId);
                notifyAdEvent(adUnitId, placementId);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

}
