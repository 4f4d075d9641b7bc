/*
 * Connects the mediation layer to the AppLovin SDK for banner, interstitial and rewarded video
 * ads, and answers native and splash requests with an unsupported error. init must run first,
 * because it creates the SDK instance that the loads and the interstitial show use. Each load
 * passes its outcome to notifyLoadSuccess or notifyLoadError, keyed by ad unit id. The object
 * passed on success is what the show methods later cast back: an AppLovinAdView for banners, an
 * AppLovinAd for interstitials and an AppLovinIncentivizedInterstitial for rewarded video.
 */
package com.minovex.adsdk.mediation.applovin;

import android.app.Application;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.minovex.adsdk.common.AdConfig;
import com.minovex.adsdk.common.AdLoadConfig;
import com.minovex.adsdk.common.AdPlatform;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.AdvertisingIdHelper;
import com.minovex.adsdk.common.AppContextHolder;
import com.minovex.adsdk.common.CachedAd;
import com.minovex.adsdk.common.InitCallback;
import com.minovex.adsdk.common.LoadedAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.common.SdkDebug;
import adsdk.util.AdError2;
import com.minovex.adsdk.common.u.AdLog;

import java.util.Arrays;
import java.util.Map;

public class ApplovinAdapter extends MediationAdapter {

    private static final String TAG = "ADSDK_ApplovinAdapter";

    /**
     * Set by init and read by every load and by the interstitial show, so it is null until init
     * has run.
     */
    private AppLovinSdk mAppLovinSdk;

    @Override
    public String getPlatform() {
        return AdPlatform.APPLOVIN.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "9.14.6.39100";
    }

    @Override
    public boolean isValid(String adUnitId) {
        // An unknown unit or one whose cached entry is marked invalid is never valid.
        if (!mCacheMaps.containsKey(adUnitId)) {
            return false;
        }
        CachedAd ad = mCacheMaps.get(adUnitId);
        if (ad.isInvalid()) {
            return false;
        }
        // Full-screen objects are asked whether they are ready to display; any other object, such
        // as a banner view or the AppLovinAd kept by doLoadInterstitialAd, counts as valid once it
        // is not invalid.
        if (ad.getAd() instanceof AppLovinInterstitialAdDialog) {
            return ((AppLovinInterstitialAdDialog) ad.getAd()).isAdReadyToDisplay();
        }
        if (ad.getAd() instanceof AppLovinIncentivizedInterstitial) {
            return ((AppLovinIncentivizedInterstitial) ad.getAd()).isAdReadyToDisplay();
        }
        return true;
    }

    @Override
    public void doLoadBannerAd(final String adUnitId, LoadedAd placement, AdLoadConfig config, final Adapter.LoadCallback listener) {
        // Banner size comes from Utils.getAdSize; for example, HEIGHT_MEDIUM gives LEADER, and an
        // unlisted config gives BANNER.
        final AppLovinAdView adView = new AppLovinAdView(mAppLovinSdk, Utils.getAdSize(config), adUnitId, getApplicationCtx());
        // The view is stored on the placement before loading, so destroyLoadingAd can destroy it
        // if the load is abandoned.
        placement.setAd(adView);
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "loadBannerAd() adReceived: " + adUnitId);
                // The view itself is the loaded ad, so the show step can attach it to a parent
                // directly.
                notifyLoadSuccess(adUnitId, adView);
            }

            @Override
            public void failedToReceiveAd(int code) {
                AdLog.error(TAG, "loadBannerAd() failedToReceiveAd:" + adUnitId + ": " + code);
                // The failed view is destroyed before the error is reported, so it is not handed
                // on.
                adView.destroy();
                notifyLoadError(adUnitId, Utils.converAdError(code));
            }
        });
        adView.loadNextAd();
    }

    @Override
    public void doLoadInterstitialAd(final String adUnitId, LoadedAd placement, final Adapter.LoadCallback listener) {
        // Only the ad data is fetched here; the dialog that shows it is built fresh for each show
        // in doShowInterstitialAd.
        mAppLovinSdk.getAdService().loadNextAdForZoneId(adUnitId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "loadInterstitialAd() adReceived: " + adUnitId);
                notifyLoadSuccess(adUnitId, appLovinAd);
            }

            @Override
            public void failedToReceiveAd(int code) {
                AdLog.error(TAG, "loadInterstitialAd() failedToReceiveAd: " + adUnitId + ": " + code);
                notifyLoadError(adUnitId, Utils.converAdError(code));

            }
        });
    }

    @Override
    public void doLoadNativeAd(String adUnitId, LoadedAd placement, Adapter.LoadCallback listener) {
        notifyLoadError(adUnitId, AdError2.UNSUPPORTED);
    }

    @Override
    public void doLoadRewardedVideoAd(final String adUnitId, LoadedAd placement, Adapter.LoadCallback listener) {
        // On success the loader object is passed on, not the received AppLovinAd, because
        // readiness checks and showing both go through the loader.
        final AppLovinIncentivizedInterstitial rewardedLoader = AppLovinIncentivizedInterstitial.create(adUnitId, mAppLovinSdk);
        rewardedLoader.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "loadRewardedVideoAd() " + " adReceived: " + adUnitId);
                notifyLoadSuccess(adUnitId, rewardedLoader);
            }

            @Override
            public void failedToReceiveAd(int code) {
                AdLog.error(TAG, "loadRewardedVideoAd() failedToReceiveAd: " + adUnitId + ": " + code);
                notifyLoadError(adUnitId, Utils.converAdError(code));
            }
        });
    }


    @Override
    public void doLoadSplashAd(String adUnitId, LoadedAd placement, AdConfig config, Adapter.LoadCallback listener) {
        notifyLoadError(adUnitId, AdError2.UNSUPPORTED);
    }


    @Override
    public void destroy(CachedAd ad) {
        // Only banner views are destroyed here; interstitial and rewarded objects are left as they
        // are.
        if (ad.getAd() instanceof AppLovinAdView) {
            ((AppLovinAdView) ad.getAd()).destroy();
        }
    }

    @Override
    public void destroyLoadingAd(LoadedAd placement) {
        // Base cleanup runs first, then a banner view stored on the placement by doLoadBannerAd is
        // destroyed.
        super.destroyLoadingAd(placement);
        Object ad = placement.getAd();
        if (ad instanceof AppLovinAdView) {
            ((AppLovinAdView) ad).destroy();
        }
    }

    @Override
    protected void doShowBannerAd(final String adUnitId, CachedAd cachedAd, final ViewGroup parent) {
        AppLovinAdView view = (AppLovinAdView) cachedAd.getAd();
        // For banners, display and hide only log; clicks are the only events forwarded.
        view.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "adDisplayed: " + adUnitId);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "adHidden: " + adUnitId);
            }
        });
        view.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "adClicked: " + adUnitId);
                notifyAdClick(adUnitId);
            }
        });
        // A view still attached from an earlier show is detached by clearing its old parent, which
        // also removes any sibling views there.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        parent.setVisibility(View.VISIBLE);
        // The target parent is cleared, so the banner is the only child it holds after this call.
        parent.removeAllViews();
        parent.addView(view);
        // For banners, show is reported as soon as the view is attached, not from adDisplayed.
        notifyAdShow(adUnitId);
    }

    @Override
    protected void doShowInterstitialAd(final String adUnitId, CachedAd cachedAd) {
        AppLovinAd appLovinAd = (AppLovinAd) cachedAd.getAd();
        // A new dialog is built from the application context for each show; display maps to show
        // and hide maps to close.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(mAppLovinSdk, AppContextHolder.getInstance().getAppContext());
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showInterstitialAd() adDisplayed: " + adUnitId);
                notifyAdShow(adUnitId);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showInterstitialAd() adHidden: " + adUnitId);
                notifyAdClose(adUnitId);
            }

        });

        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showInterstitialAd() adClicked: " + adUnitId);
                notifyAdClick(adUnitId);
            }
        });
        dialog.showAndRender(appLovinAd);
    }

    @Override
    protected void doShowNativeAd(String adUnitId, CachedAd cachedAd, ViewGroup container, int template) {
        AdLog.error(TAG, "not support native ad");
        notifyShowError(adUnitId, AdError2.UNSUPPORTED);
    }

    @Override
    protected void doShowRewardedVideoAd(final String adUnitId, CachedAd cachedAd) {
        AppLovinIncentivizedInterstitial ad = (AppLovinIncentivizedInterstitial) cachedAd.getAd();
        // Falls back to the application context when no current context is held.
        ContextWrapper context = AppContextHolder.getInstance().getCurrentContext();
        // A one-element flag shared by every callback of this show, so that decline, over-quota,
        // rejection, a user-closed video and hide together produce at most one close.
        final boolean[] closed = new boolean[1];
        ad.show(context == null ? AppContextHolder.getInstance().getAppContext() : context, new AppLovinAdRewardListener() {
            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showRewardedVideoAd() userDeclinedToViewAd: " + adUnitId);
                notifyAdCloseOnce(adUnitId, closed);
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                AdLog.info(TAG, "showRewardedVideoAd() userOverQuota: " + adUnitId);
                notifyAdCloseOnce(adUnitId, closed);
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                AdLog.info(TAG, "showRewardedVideoAd() userRewardRejected: " + adUnitId);
                notifyAdCloseOnce(adUnitId, closed);
            }

            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                // Verification only logs; the reward is reported from videoPlaybackEnded instead.
                AdLog.info(TAG, "showRewardedVideoAd() userRewardVerified: " + adUnitId);
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int code) {
                // A user-closed video ends the show as a close. Any other code is reported through
                // the show-error path after conversion.
                if (code == AppLovinErrorCodes.INCENTIVIZED_USER_CLOSED_VIDEO) {
                    AdLog.error(TAG, "showRewardedVideoAd() validationRequestFailed: INCENTIVIZED_USER_CLOSED_VIDEO");
                    notifyAdCloseOnce(adUnitId, closed);
                } else {
                    AdLog.error(TAG, "showRewardedVideoAd() validationRequestFailed: SERVER ERROR");
                    // Other codes are converted first; for example, 204 becomes NO_FILL.
                    notifyShowError(adUnitId, Utils.converAdError(code));
                }
            }
        }, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                AdLog.info(TAG, "showRewardedVideoAd() videoPlaybackEnded() " + fullyWatched);
                // Completion is reported only for a full view, so a video that ends at, say, 60
                // percent gives no completion callback.
                if (fullyWatched) {
                    notifyRewardedVideoCompleted(adUnitId);
                }
            }
        }, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showRewardedVideoAd() adDisplayed: " + adUnitId);
                // Show is reported on display, while hide goes through the shared close flag like
                // the other ending callbacks.
                notifyAdShow(adUnitId);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showRewardedVideoAd() adHidden: " + adUnitId);
                notifyAdCloseOnce(adUnitId, closed);
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AdLog.info(TAG, "showRewardedVideoAd() adClicked: " + adUnitId);
                notifyAdClick(adUnitId);
            }
        });
    }


    /**
     * The flag is set before notifying, so a later callback of the same show finds it set and does
     * nothing.
     */
    private void notifyAdCloseOnce(String adUnitId, boolean[] closed) {
        if (!closed[0]) {
            closed[0] = true;
            notifyAdClose(adUnitId);
        }
    }

    @Override
    protected void doShowSplashAd(String adUnitId, CachedAd cachedAd, ViewGroup container) {
        AdLog.debug(TAG, "not support splash ad");
        notifyShowError(adUnitId, AdError2.UNSUPPORTED);
    }


    @Override
    public void init(Application app, String appKey, final InitCallback initListener, Map<String, Object> map) {
        // Base init runs before the SDK instance is created.
        super.init(app, appKey, initListener, map);
        AppLovinSdkSettings settings = new AppLovinSdkSettings();
        // Verbose SDK logging is on for any non-release build.
        boolean debugAd = !SdkDebug.isReleaseBuild();

// 如果要当前设备使用测试模式要把设备的广告id加入白名单
        AppLovinPrivacySettings.setDoNotSell(false, app);

        settings.setVerboseLogging(debugAd);
        // Outside production, the device's advertising id, when it is available and non-empty, is
        // registered as a test device.
        if (!SdkDebug.isProduction()) {
            String googleId = AdvertisingIdHelper.getInstance().getAdvertisingId(app);
            if (!TextUtils.isEmpty(googleId)) {
                settings.setTestDeviceAdvertisingIds(Arrays.asList(googleId));
            }
        }

        // The instance is stored before initialization completes, in the same call that starts it.
        mAppLovinSdk = AppLovinSdk.getInstance(appKey, settings, app);
        mAppLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                AdLog.info(TAG, "applovin init success");
                // 符合欧盟隐私协议
                AppLovinPrivacySettings.setHasUserConsent(true, AppContextHolder.getInstance().getAppContext());

                // The callback is optional and is called only from this success path.
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }
        });
    }


}
