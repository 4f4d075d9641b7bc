/*
 * Connects the mediation layer to the MoPub SDK. init starts the SDK, grants consent once it
 * finishes, and forwards every activity lifecycle event to MoPub. Each load method builds the
 * matching MoPub object (banner view, interstitial, native request or rewarded video), stores it
 * in the given LoadedAd, and turns the SDK listener callbacks into load, show, click, close and
 * reward notifications. Each show method takes the object back out of the CachedAd and displays
 * it. Native ads also need a layout per ad unit from the init params and a per-unit holder in
 * nativeAds, so a native show depends on an earlier native load for that unit; reset tears both
 * down.
 */
package com.minovex.adsdk.mediation.mopub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdConfig;
import com.minovex.adsdk.common.AdLoadConfig;
import com.minovex.adsdk.common.AdPlatform;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.AppContextHolder;
import com.minovex.adsdk.common.CachedAd;
import com.minovex.adsdk.common.InitCallback;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.common.SdkDebug;
import adsdk.util.AdError2;
import com.minovex.adsdk.common.util.AdLog;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MopubAdapter extends MediationAdapter {

    private static final String TAG = "ADSDK_Adapter.Mopub";

    /**
     * Set only from the "nativeLayouts" init param and null until then; a native load for a unit
     * missing here fails with CONFIG_ERROR before any SDK request.
     */
    private Map<String, Integer> nativeLayouts;


    /**
     * holder for Mopub nativeAd and other objects
     */
    private final Map<String, NativeAdHolder> nativeAds = new HashMap<>();

    /**
     * ActivityLifeCycle for Mopub
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        // Once init registers this object, each callback forwards to the MoPub hook of the same
        // name for every activity in the app; saving instance state is not forwarded.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MoPub.onCreate(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            MoPub.onStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MoPub.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            MoPub.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            MoPub.onStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MoPub.onDestroy(activity);
        }
    };

    /**
     * Initialize mopubView
     *
     * @param bannerView view
     * @param adUnitId adUnitID
     */
    private void setupBannerView(MoPubView bannerView, final String adUnitId, AdLoadConfig config) {
        // A null view is ignored, so nothing is configured and no exception is thrown.
        if (bannerView == null) {
            return;
        }
        // With autorefresh off, the banner only fetches when loadAd is called, so each new banner
        // comes from another doLoadBannerAd call.
        bannerView.setAutorefreshEnabled(false);
        bannerView.setAdSize(MopubMapper.getAdSize(config));
        bannerView.setAdUnitId(adUnitId);
    }

    @Override
    public void destroy(String adUnitId) {
        // The base class cleans up first, then any native holder for the unit is removed and
        // destroyed; the containsKey check keeps destroy from being called on null.
        super.destroy(adUnitId);
        AdLog.info(TAG, "destroy()  adunitid = " + adUnitId);
        if (nativeAds.containsKey(adUnitId)) {
            nativeAds.remove(adUnitId).destroy();
        }
    }


    @Override
    public void destroyLoadingAd(LoadedAd loadedAd) {
        // Only native, banner and interstitial objects are destroyed; a rewarded load never puts
        // an object in its LoadedAd, so there is nothing to release for it.
        if (loadedAd == null) {
            return;
        }
        Object ad = loadedAd.getAd();
        if (ad instanceof NativeAd) {
            ((NativeAd) ad).destroy();
        } else if (ad instanceof MoPubView) {
            ((MoPubView) ad).destroy();
        } else if (ad instanceof MoPubInterstitial) {
            ((MoPubInterstitial) ad).destroy();
        }
    }

    @Override
    public void doLoadBannerAd(final String adUnitId, LoadedAd container, AdLoadConfig config, final Adapter.LoadCallback callback) {
        MoPubView bannerView = new MoPubView(getApplicationCtx());
        setupBannerView(bannerView, adUnitId, config);
        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                AdLog.info(TAG, "onBannerLoaded: " + adUnitId);
                // The loaded view itself is passed on as the ad object, and doShowBannerAd later
                // casts cachedAd.getAd() back to MoPubView.
                notifyLoadSuccess(adUnitId, banner);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                AdLog.info(TAG, "onBannerFailed: " + adUnitId + "  msg = " + errorCode.toString());
                notifyLoadError(adUnitId, MopubMapper.mapErrorCode(errorCode));
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                AdLog.info(TAG, "onBannerClicked: " + adUnitId);
                notifyAdClick(adUnitId);
            }

            // Expand and collapse are only logged and send no notification.
            @Override
            public void onBannerExpanded(MoPubView banner) {
                AdLog.info(TAG, "onBannerExpanded called when load");
                //here when the ad is expanded
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                AdLog.info(TAG, "onBannerCollapsed called when load");
                //here when the ad is collapsed
            }
        });

        // The view is stored in the container before loadAd, so destroyLoadingAd can reach and
        // destroy it while the request is still pending.
        container.setAd(bannerView);
        bannerView.loadAd();
    }

    @Override
    public void doLoadInterstitialAd(final String adUnitId, LoadedAd container, final Adapter.LoadCallback callback) {

        // Unlike the banner, which uses the application context, the interstitial is built on the
        // current activity.
        MoPubInterstitial interstitial = new MoPubInterstitial(getCurActiviy(), adUnitId);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                AdLog.info(TAG, "onInterstitialLoaded: " + adUnitId);
                notifyLoadSuccess(adUnitId, interstitial);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                AdLog.info(TAG, "onInterstitialFailed: " + adUnitId + ": " + errorCode);
                notifyLoadError(adUnitId, MopubMapper.mapErrorCode(errorCode));
            }

            // Interstitial show is reported from the SDK callback, whereas banner show is reported
            // by doShowBannerAd as soon as the view is attached.
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                AdLog.info(TAG, "onInterstitialShown " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdLog.info(TAG, "onInterstitialClicked called when load");
                notifyAdClick(adUnitId);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdLog.info(TAG, "onInterstitialDismissed called when load");
                notifyAdClose(adUnitId);
            }

        });
        container.setAd(interstitial);
        interstitial.load();
    }

    @Override
    public void doLoadNativeAd(final String adUnitId, LoadedAd spaceContainer, final Adapter.LoadCallback callback) {
        // 0 is only a placeholder, because every path that reaches the binder replaces it.
        // Example: if nativeLayouts is null or has no entry for "unitB", loading "unitB" reports
        // CONFIG_ERROR and returns.
        int layoutId = 0;

        if (null != nativeLayouts && nativeLayouts.containsKey(adUnitId)) {
            // The Integer is unboxed here, so a key mapped to null throws a NullPointerException.
            layoutId = nativeLayouts.get(adUnitId);
        } else {
            AdLog.info(TAG, "no layoutRes found: " + adUnitId);
            notifyLoadError(adUnitId, AdError2.CONFIG_ERROR.withMessage("no layoutRes found"));
            return;
        }

        NativeAdHolder holder;
        // The holder is reused per unit, so each unit gets one MoPubNative and one network
        // listener; later loads build a new binder and renderer and register that renderer on the
        // same MoPubNative.
        if (nativeAds.containsKey(adUnitId)) {
            holder = nativeAds.get(adUnitId);
        } else {
            MoPubNative moPubNative = new MoPubNative(getApplicationCtx(),
                    adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd ad) {
                    notifyLoadSuccess(adUnitId, ad);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    notifyLoadError(adUnitId, MopubMapper.mapNativeErrorCode(errorCode));
                }
            });
            // A new holder only enters nativeAds after makeRequest, at the put below.
            holder = new NativeAdHolder(moPubNative);
        }

        // setup ViewBinder
        ViewBinder visualBinder = new ViewBinder.Builder(layoutId)
                .mainImageId(ResourceIds.mainImageId)
                .iconImageId(ResourceIds.iconId)
                .titleId(ResourceIds.titleId)
                .textId(ResourceIds.textId)
                .callToActionId(ResourceIds.callToActionId)
                .privacyInformationIconImageId(ResourceIds.privacyIconId)
                .build();
        // doShowNativeAd reads this binder to render the loaded ad, so the binder from the latest
        // load is the one used at show time.
        holder.viewBinder = visualBinder;


        //   Hook up Mopub's created ad to Mopub Renderer.
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(visualBinder);
        holder.adRenderer = adRenderer;
        holder.moPubNative.registerAdRenderer(adRenderer);
        // The result arrives on the network listener created with the holder, which reports
        // success with the NativeAd object or a mapped native error.
        holder.moPubNative.makeRequest();

        nativeAds.put(adUnitId, holder);
    }

    @Override
    public void doLoadRewardedVideoAd(final String adUnitId, LoadedAd saceContainer, final Adapter.LoadCallback callback) {
        // The listener is set globally for rewarded videos and replaced on every load. Each
        // callback uses the unit id the SDK reports, which shadows the method's adUnitId, so
        // events for any unit reach that unit.
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(final String adUnitId) {
                // No ad object is cached for rewarded video, and show later works from the unit id
                // alone.
                notifyLoadSuccess(adUnitId, null);
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                notifyLoadError(adUnitId, MopubMapper.mapErrorCode(errorCode));
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                notifyAdShow(adUnitId);
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {

            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                notifyAdClick(adUnitId);
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                notifyAdClose(adUnitId);
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                // Completion is reported for each of the ids in adUnitIds.
                for (String completedUnitId : adUnitIds) {
                    notifyRewardedVideoCompleted(completedUnitId);
                }
            }
        });

        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }

    @Override
    public void doLoadSplashAd(final String adUnitId, LoadedAd saceContainer, AdConfig mAdConfig, final Adapter.LoadCallback callback) {
        // Splash is rejected at once without touching the SDK.
        notifyLoadError(adUnitId, AdError2.UNSUPPORTED);
    }

    @Override
    protected void doShowBannerAd(final String adUnitId, final CachedAd cachedAd, ViewGroup container) {

        // The cast assumes the cached object came from doLoadBannerAd.
        MoPubView adView = (MoPubView) cachedAd.getAd();

        container.setVisibility(View.VISIBLE);
        container.removeAllViews();

        // A view can have only one parent, so the banner is detached from any earlier container
        // before addView; this clears every child of that old parent, not just the banner.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }

        container.addView(adView);
        // Show is reported as soon as the view is attached, not when the SDK records an
        // impression.
        notifyAdShow(adUnitId);

    }

    @Override
    protected void doShowInterstitialAd(String adUnitId, CachedAd cachedAd) {
        MoPubInterstitial interstitialAd = (MoPubInterstitial) cachedAd.getAd();
        // Shown, clicked and dismissed events come through the listener set in
        // doLoadInterstitialAd.
        interstitialAd.show();
    }

    @Override
    protected void doShowNativeAd(final String adUnitId, CachedAd cachedAd, ViewGroup container, int layoutId) {
        NativeAdHolder holder = nativeAds.get(adUnitId);
        // With no holder (no earlier native load for this unit, or it was destroyed or reset),
        // this returns without showing and without reporting an error.
        if (null == holder) {
            return;
        }

        NativeAd unhookedAd = (NativeAd) cachedAd.getAd();

        // The listener is set at show time, and show is reported on impression instead of on
        // attach.
        unhookedAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                AdLog.info(TAG, "onImpression: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void onClick(View view) {
                AdLog.info(TAG, "onClick: " + adUnitId);
                notifyAdClick(adUnitId);
            }
        });

        AdapterHelper adapterHelper = new AdapterHelper(AppContextHolder.getInstance().getApplication(), 0, 10);
        // The view is built with the binder stored at load time, then replaces everything in the
        // container.
        View adView = adapterHelper.getAdView(null, container, unhookedAd, holder.viewBinder);

        container.removeAllViews();
        container.addView(adView);

    }

    @Override
    protected void doShowRewardedVideoAd(final String adUnitId, CachedAd cachedAd) {
        // The cached entry is unused, and the SDK shows the video by unit id, matching a rewarded
        // load that cached no object.
        MoPubRewardedVideos.showRewardedVideo(adUnitId);
    }

    @Override
    protected void doShowSplashAd(String adUnitId, CachedAd cachedAd, ViewGroup container) {
        AdLog.debug(TAG, "not support splash ad");
        // Splash show reports UNSUPPORTED to the caller.
        notifyShowError(adUnitId, AdError2.UNSUPPORTED);
    }

    @Override
    public String getPlatform() {
        return AdPlatform.MOPUB.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "5.15.0.39100";
    }

    @Override
    public void init(final Application application, String appId, final InitCallback initCallback, Map<String, Object> params) {
        super.init(application, appId, initCallback, params);

        // The cast is unchecked. A value that is not a Map fails here, but a Map with wrong key or
        // value types only fails when doLoadNativeAd reads it. The caller's own map is kept, not a
        // copy.
        if (null != params && params.containsKey("nativeLayouts")) {
            nativeLayouts = (Map<String, Integer>) params.get("nativeLayouts");
        }

        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(appId);
        // The SDK logs at DEBUG unless SdkDebug reports a release build.
        builder.withLogLevel(SdkDebug.isRelease() ? MoPubLog.LogLevel.NONE : MoPubLog.LogLevel.DEBUG);
        builder.withLegitimateInterestAllowed(true);
        SdkConfiguration config = builder.build();
        // Initialization is asynchronous, so init returns before initCallback.onSuccess runs from
        // onInitializationFinished; consent is granted there whenever a PersonalInfoManager is
        // available.
        MoPub.initializeSdk(AppContextHolder.getInstance().getContext(), config, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                AdLog.info(TAG, "mopub inited");
                PersonalInfoManager pm = MoPub.getPersonalInformationManager();
                if (pm != null) {
                    pm.grantConsent();
                }
                if (null != initCallback) {
                    initCallback.onSuccess();
                }
            }
        });

        // Lifecycle forwarding starts right after the SDK start is requested, without waiting for
        // initialization to finish; reset unregisters the same instance.
        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    @Override
    public boolean isValid(String adUnitId) {
        // Validity is read from the base class cache: a unit with no entry is invalid, and
        // otherwise the entry is valid until it expires.
        if (!mCacheMaps.containsKey(adUnitId)) {
            return false;
        }
        CachedAd cachedAd = mCacheMaps.get(adUnitId);

        return !cachedAd.isExpired();
    }


    @Override
    public void reset() {
        super.reset();
        // Every holder is destroyed and the map cleared, so the next native load creates a fresh
        // MoPubNative. Clearing nativeLayouts also empties the map passed in through init params,
        // so native loads then fail with CONFIG_ERROR until init supplies layouts again.
        for (NativeAdHolder holder : nativeAds.values()) {
            holder.destroy();
        }
        nativeAds.clear();
        if (null != nativeLayouts) {
            nativeLayouts.clear();
        }
        AppContextHolder.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    @Override
    public void destroy(CachedAd cachedAd) {
        // Same dispatch as destroyLoadingAd but with no null check, so cachedAd must be non-null.
        Object ad = cachedAd.getAd();
        if (ad instanceof NativeAd) {
            ((NativeAd) ad).destroy();
        } else if (ad instanceof MoPubView) {
            ((MoPubView) ad).destroy();
        } else if (ad instanceof MoPubInterstitial) {
            ((MoPubInterstitial) ad).destroy();
        }
    }
}
