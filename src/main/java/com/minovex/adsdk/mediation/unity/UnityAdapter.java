/*
 * Adapts Unity Ads to the mediation base class. init checks the app id, registers this object as a
 * global Unity Ads listener and starts SDK initialization, so the show, finish and error callbacks
 * at the bottom only arrive once init has run with a non-empty app id. Interstitial and rewarded
 * ads share one path: UnityAds.load by placement id, then UnityAds.show on the current activity,
 * with lifecycle events matched back by that id. Banners instead keep a BannerView in the
 * LoadedAd, move it into the host container on show and destroy it on release. Native and splash
 * requests fail with NOT_SUPPORT.
 */
package com.minovex.adsdk.mediation.unity;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.AdConfig;
import com.minovex.adsdk.common.AdLoadConfig;
import com.minovex.adsdk.common.AdPlatform;
import com.minovex.adsdk.common.AppContextHolder;
import com.minovex.adsdk.common.CachedAd;
import com.minovex.adsdk.common.InitCallback;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.common.SdkDebug;
import com.minovex.adsdk.common.WrapEventListener;
import adsdk.util.AdError2;
import com.minovex.adsdk.common.util.AdLog;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Map;

public class UnityAdapter extends MediationAdapter implements IUnityAdsListener {
    private static final String TAG = "ADSDK_Adapter.Unity";
    /**
     * Copy of the listener kept for onUnityAdsError; it stays null until setWrapEventListener
     * runs, and until then SDK errors are only logged.
     */
    WrapEventListener wrapEventListener;

    @Override
    public void init(Application context, String appId, InitCallback callback, Map<String, Object> customParams) {
        // The base class is initialised even when the app id check below fails.
        super.init(context, appId, callback, customParams);
        // A null or empty id fails with PARAMS_ERROR before the listener is registered, so this
        // adapter then gets no Unity Ads show or finish events.
        if (TextUtils.isEmpty(appId)) {
            AdLog.i(TAG, "appId null");
            if (callback != null) {
                callback.onError(AdError2.PARAMS_ERROR
                    .withMessage("Unity：appId null"));
            }
            return;
        }
        // Registered before the initialized check so an adapter set up after the SDK is already
        // running still receives the global callbacks.
        UnityAdsImplementation.addListener(this);
        // Already initialized: success is reported at once, and neither the helper thread nor a
        // second initialize runs.
        if (UnityAds.isInitialized()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        AdLog.i(TAG, "unity start init");
        // Cleanup and then preload run one after the other on their own thread, in parallel with
        // SDK initialization, using the application context from AppContextHolder.
        new Thread(new Runnable() {
            public void run() {
                UnityHelper.cleanUp(AppContextHolder.getInstance().getContext());
                UnityHelper.preload(AppContextHolder.getInstance().getContext());
            }
        }).start();
        // Test mode is on in any non-release build; the fourth argument turns on per-placement
        // loading, which the UnityAds.load calls below use.
        UnityAds.initialize(context, appId, !SdkDebug.isRelease(), true,
            new IUnityAdsInitializationListener() {

                @Override
                public void onInitializationComplete() {
                    AdLog.i(TAG, "unity init success");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String s) {
                    AdLog.i(TAG, "unity init fail：" + s);
                    if (callback != null) {
                        // The SDK's failure text becomes the INIT_ERROR message; the error enum is
                        // not passed on.
                        callback.onError(AdError2.INIT_ERROR
                            .withMessage(s));
                    }
                }
            });
    }

    @Override
    public void setWrapEventListener(WrapEventListener wrapEventListener) {
        super.setWrapEventListener(wrapEventListener);
        this.wrapEventListener = wrapEventListener;
    }

    @Override
    public void doLoadInterstitialAd(final String adUnitId, LoadedAd a, Adapter.LoadCallback callback) {
        // Unity Ads keeps the loaded content itself and shows by placement id, so success carries
        // only a new empty Object as the ad handle.
        UnityAds.load(adUnitId, new IUnityAdsLoadListener() {

            @Override
            public void onUnityAdsAdLoaded(String unityId) {
                notifyLoadSuccess(unityId, new Object());
            }

            @Override
            public void onUnityAdsFailedToLoad(String s) {
                notifyLoadError(s, AdError2.LOAD_ERROR);
            }
        });
    }

    @Override
    public void doLoadNativeAd(String appId, LoadedAd a, Adapter.LoadCallback callback) {
        AdLog.e(TAG, "not support native ad");
        // Native is unsupported, so the request fails at once under the given id without calling
        // the SDK.
        notifyLoadError(appId, AdError2.NOT_SUPPORT);
    }

    @Override
    public void doLoadRewardedVideoAd(final String adUnitId, LoadedAd a, Adapter.LoadCallback callback) {
        // Same load as interstitials; a rewarded ad is told apart only when onUnityAdsFinish
        // reports COMPLETED.
        UnityAds.load(adUnitId, new IUnityAdsLoadListener() {

            @Override
            public void onUnityAdsAdLoaded(String unityId) {
                notifyLoadSuccess(unityId, new Object());
            }

            @Override
            public void onUnityAdsFailedToLoad(String s) {
                notifyLoadError(s, AdError2.LOAD_ERROR);
            }
        });
    }

    @Override
    public void doLoadSplashAd(String appId, LoadedAd cachedAd, AdConfig config,
        Adapter.LoadCallback callback) {
        AdLog.e(TAG, "not support splash ad");
        notifyLoadError(appId, AdError2.NOT_SUPPORT);
    }

    @Override
    protected void doShowNativeAd(String appId, CachedAd cachedAd, ViewGroup parent, int bindLayout) {
        AdLog.e(TAG, "not support native ad");
        notifyShowError(appId, AdError2.NOT_SUPPORT);
    }

    @Override
    protected void doShowInterstitialAd(String appId, CachedAd cachedAd) {
        // Nothing is reported here: show and close come later through onUnityAdsStart and
        // onUnityAdsFinish.
        UnityAds.show(AppContextHolder.getInstance().getCurrentActivity(), appId);
    }

    @Override
    protected void doShowSplashAd(String appId, CachedAd cachedAd, ViewGroup parent) {
        AdLog.e(TAG, "not support splash ad");
        notifyShowError(appId, AdError2.NOT_SUPPORT);
    }

    @Override
    protected void doShowRewardedVideoAd(String appId, CachedAd cachedAd) {
        UnityAds.show(AppContextHolder.getInstance().getCurrentActivity(), appId);
    }

    @Override
    public void destroy(CachedAd cachedAd) {
        // Only banners hold a view to release; interstitial and rewarded handles are plain
        // Objects, so nothing else is done.
        if (cachedAd == null)
            return;
        Object obj = cachedAd.getAd();
        if (obj instanceof BannerView) {
            BannerView bannerView = (BannerView) obj;
            bannerView.destroy();
        }
    }

    @Override
    public boolean isValid(String appId) {
        // Valid needs three things in order: an entry in the cache map, that entry not expired,
        // and the SDK reporting the placement ready. Example: a cached, unexpired entry whose
        // placement is not ready yet still returns false.
        if (!mCacheMaps.containsKey(appId))
            return false;
        CachedAd cachedAd = mCacheMaps.get(appId);
        if (cachedAd.isExpired()) {
            return false;
        }
        return UnityAds.isReady(appId);
    }

    @Override
    public String getPlatform() {
        return AdPlatform.UNITY.getName();
    }

    @Override
    public String getSDKVersion() {
        return SdkDebug.getVersion();
    }

    @Override
    public String getPlatformVersion() {
        return "3.5.1.39100";
    }

    @Override
    public void destroyLoadingAd(LoadedAd cachedAd) {
        // Same release as destroy, for a banner still held by its LoadedAd.
        if (cachedAd == null)
            return;
        Object obj = cachedAd.getAd();
        if (obj instanceof BannerView) {
            BannerView bannerView = (BannerView) obj;
            bannerView.destroy();
        }
    }

    @Override
    protected void doShowBannerAd(String appId, CachedAd cachedAd, ViewGroup viewGroup) {
        BannerView bannerView = (BannerView) cachedAd.getAd();
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        // Clearing the container first keeps only this banner inside it.
        viewGroup.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A view can have only one parent and addView throws otherwise, so the banner's previous
        // container is emptied first, all its children and not just the banner.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeAllViews();
        }
        viewGroup.addView(bannerView, layoutParams);
        AdLog.d(TAG, "showBannerAd " + appId);
        // Banners count as shown as soon as they are attached, unlike full-screen ads that wait
        // for onUnityAdsStart.
        notifyAdShow(appId);
    }

    @Override
    public void doLoadBannerAd(final String adUnitId, LoadedAd loadedAd, AdLoadConfig config, Adapter.LoadCallback callback) {
        // A fixed 320 by 50 banner bound to the current activity.
        BannerView bannerView = new BannerView(getCurActiviy(), adUnitId, new UnityBannerSize(320, 50));
        // Loaded passes the BannerView itself as the ad, click and failure are forwarded, and
        // leaving the app is only logged.
        bannerView.setListener(new BannerView.Listener() {

            @Override
            public void onBannerLoaded(BannerView bannerView) {
                super.onBannerLoaded(bannerView);
                AdLog.d(TAG, "onBannerLoaded");
                notifyLoadSuccess(adUnitId, bannerView);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                super.onBannerClick(bannerView);
                AdLog.d(TAG, "onBannerClick");
                notifyAdClick(adUnitId);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView,
                BannerErrorInfo bannerErrorInfo) {
                super.onBannerFailedToLoad(bannerView, bannerErrorInfo);
                AdLog.d(TAG, "onBannerFailedToLoad error :" + bannerErrorInfo.errorMessage);
                // Only the error code goes into the reported message; the error text is just
                // logged.
                notifyLoadError(adUnitId, AdError2.SDK_ERROR
                    .withMessage("unity_error:" + bannerErrorInfo.errorCode));
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                super.onBannerLeftApplication(bannerView);
                AdLog.d(TAG, "onBannerLeftApplication");
            }

        });
        // The view is stored before load so destroyLoadingAd can release it even if loading never
        // finishes.
        loadedAd.setAd(bannerView);
        bannerView.load();
    }

    @Override
    public void onUnityAdsReady(String s) {
        AdLog.d(TAG, "onUnityAdsReady  adUnitId: " + s);
    }

    @Override
    public void onUnityAdsStart(String s) {
        AdLog.d(TAG, "onUnityAdsStart  adUnitId: " + s);
        // Playback start is what counts as the show for interstitial and rewarded ads.
        notifyAdShow(s);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        AdLog.d(TAG, "onUnityAdsFinish  adUnitId: " + s + " result : " + finishState.name());
        // ERROR and SKIPPED close without reward; COMPLETED reports the reward first and then the
        // close, for any placement that finishes.
        if (finishState == UnityAds.FinishState.ERROR || finishState == UnityAds.FinishState.SKIPPED) {
            notifyAdClose(s);
        }
        if (finishState == UnityAds.FinishState.COMPLETED) {
            notifyRewardedVideoCompleted(s);
            notifyAdClose(s);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        AdLog.d(TAG, "onUnityAdsError  error: " + unityAdsError.name() + " message : " + message);
        // Errors carry no placement, so they go to the wrap listener as an adsdk_error event with
        // an empty first argument; the error field is the enum name followed directly by the
        // message.
        if (wrapEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("platform", AdPlatform.UNITY.platform);
            bundle.putString("error", unityAdsError.name() + message);
            wrapEventListener.onEvent("", "adsdk_error", bundle);
        }
    }
}
