/*
 * Keeps one banner container filled with ads and swaps in a fresh ad on a timer. show remembers
 * the container through a weak reference, displays a ready ad through the subclass's showBanner,
 * and schedules refreshRunnable on the main thread after a per-network interval. Each refresh
 * shows the next ready ad and reschedules itself, falling back to the default interval when
 * nothing is ready. Lifecycle callbacks act only for the Activity that owns the container: pause
 * cancels the timer and reports the shown duration, resume restarts it, and destroy empties the
 * container. A load that finishes while the container is still empty triggers show again.
 */
package banner;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import java.lang.ref.WeakReference;
import java.util.UUID;

import adsdk.loader.AdEvent;

import adsdk.tracking.InHouseStrategy;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

import ads.data.AdDataRepository;
import ads.data.AdSessionTracker;
import ads.data.AdStatsReporter;
import ads.data.AdUnit;

import adsdk.adapter.AdapterRepository;

/**
 * 自动刷新的basic，例如banner。
 */
public abstract class AutoRefreshBanner extends InHouseStrategy {
    /**
     * Held weakly so the banner does not keep its view tree alive. A cleared reference makes every
     * container lookup return null, which turns off the Activity match and the show-on-load path.
     */
    private WeakReference<ViewGroup> bannerContainer;

    /**
     * 上次自动刷新时的时间戳（毫秒）。
     */
    private long lastRefreshTime;

    /**
     * 自动刷新是否已停止。
     */
    private boolean refreshStopped;

    /**
     * 自动刷新间隔时间。
     */
    private int refreshIntervalSeconds = 0;

    /**
     * A single Runnable instance, so that cancelMainThread in startAutoRefresh and stopAutoRefresh
     * targets the same refresh object that was posted.
     */
    private final Runnable refreshRunnable = this::refreshBanner;

    public AutoRefreshBanner(String placementId) {
        super(placementId);
    }

    /**
     * Finds the hosting Activity: either the container's context itself, or the base context one
     * ContextWrapper level down. A context that is neither makes the cast throw; the catch turns
     * that into null, and a missing container also gives null.
     */
    private Activity getActivity() {
        try {
            View bannerContainer = getBannerContainer();
            if (bannerContainer == null) {
                return null;
            }
            Activity activity = null;
            if (bannerContainer.getContext() instanceof Activity) {
                activity = (Activity) bannerContainer.getContext();
            } else if (((ContextWrapper) bannerContainer.getContext()).getBaseContext()
                    instanceof Activity) {
                activity =
                        (Activity) ((ContextWrapper) bannerContainer.getContext()).getBaseContext();
            }
            return activity;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both when no container was ever set and when the weak reference has been
     * cleared.
     */
    private ViewGroup getBannerContainer() {
        if (bannerContainer == null || bannerContainer.get() == null) {
            return null;
        }
        return bannerContainer.get();
    }

    /**
     * 获取自动刷新间隔，单位是秒：优先使用广告来源对应的刷新间隔，否则使用默认刷新间隔。
     */
    private int getRefreshInterval(AdUnit adUnit) {
        int interval = 0;
        if (adUnit == null) {
            // 没命中广告
            interval = getAdPool().getDefaultInterval();
        } else {
            // 缓存中有广告
            String adNetwork = adUnit.getNetwork().getName();
            // For mediated units, the secondary network name is lower-cased and mapped to the name
            // used for the interval lookup. A missing mapping gives null, which TextUtils.isEmpty
            // treats as empty, so the default interval applies.
            if (adUnit.isMediation() && adUnit.getSecondaryNetwork() != null) {
                String mediationNetwork = adUnit.getSecondaryNetwork();
                adNetwork =
                        AdDataRepository.getInstance().getNetworkMapping().get(mediationNetwork.toLowerCase());
            }
            if (TextUtils.isEmpty(adNetwork)) {
                interval = getAdPool().getDefaultInterval();
            } else {
                int intervalTemp = getAdPool().getInterval(adNetwork);
                // A configured value of 30 gives 30 seconds. A value of 0 or below counts as unset
                // and falls back to getDefaultInterval.
                interval = intervalTemp <= 0 ? getAdPool().getDefaultInterval() : intervalTemp;
            }
        }
        return interval;
    }

    /**
     * 获取缓存或请求新的Banner广告。
     */
    private AdUnit showReadyAd() {
        // Returns null when no ad is ready. It also returns null when showBanner throws; in that
        // case the failure is reported through notifyLoadFailed with SHOW_ERROR instead of being
        // propagated.
        AdUnit adUnit = findReadyAd();
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdUnit shownAd = null;
        try {
            // Cleared before showing, so that a later pauseRefresh reports a duration again for
            // the newly shown ad.
            refreshStopped = false;
            shownAd = showBanner(getBannerContainer(), adapter, adUnit);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyLoadFailed(adUnit.getAdUnitId(), AdError2.SHOW_ERROR.withMessage(e.getMessage()));
            return null;
        }
        // The show report is posted only when showBanner did not throw.
        ThreadUtils.runOnMainThread(() -> {
            reportBannerShow(adUnit);
        });
        return shownAd;
    }

    /**
     * 自动刷新时展示新的广告，并重新开始计时。
     */
    private void refreshBanner() {
        AdUnit adUnit = showReadyAd();
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BannerLoadApi",
                    adUnit != null ? "auto refresh to show new native banner:" + adUnit.getAdUnitId()
                            : "auto refresh fail, ad no fill");
        }
        // Runs on the main thread from refreshRunnable. Even with no ready ad the timer is
        // rescheduled, because getRefreshInterval(null) yields the default interval, so refreshing
        // keeps polling until it is stopped.
        refreshIntervalSeconds = getRefreshInterval(adUnit);
        startAutoRefresh(refreshIntervalSeconds);
    }

    /**
     * 暂停自动刷新，例如Activity暂停时调用。
     */
    private void pauseRefresh() {
        // A second pause reports no duration. The flag is cleared again by showReadyAd and
        // resetRefreshTimer.
        if (refreshStopped) {
            return;
        }
        refreshStopped = true;
        stopAutoRefresh();
        // Measures from the last show or resume. refreshBanner does not update lastRefreshTime, so
        // refreshes in between do not restart this count.
        long showDuration = Math.abs(SystemClock.elapsedRealtime() - lastRefreshTime);
        AdStatsReporter.reportBannerDuration(getSourceName(), showDuration);
    }

    /**
     * 重置自动刷新状态。
     */
    private void resetBannerRefreshStatus(Activity pausedActivity, boolean isResume) {
        // Lifecycle events from other Activities are ignored. With no container, getActivity gives
        // null, and a non-null Activity never matches it.
        if (!isActivityOfBanner(pausedActivity)) {
            return;
        }
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BannerLoadApi",
                    "resetBannerRefreshStatus : "
                            + (isResume ? "startAutoRefresh" : "stopAutoRefresh"));
        }
        if (isResume) {
            resetRefreshTimer();
        } else {
            pauseRefresh();
        }
    }

    /**
     * Activity恢复时调用，重新启动自动刷新计时器。
     */
    private void resetRefreshTimer() {
        // Restarts with the interval stored by the last show or refresh. Before any ad has been
        // shown that value is 0, so the refresh is posted with no delay.
        refreshStopped = false;
        lastRefreshTime = SystemClock.elapsedRealtime();
        startAutoRefresh(refreshIntervalSeconds);
    }

    /**
     * 开始自动刷新。
     */
    public void startAutoRefresh(int delaySec) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BannerLoadApi", "startAutoRefresh " + getSourceName());
        }
        // A pending refresh is removed before posting, so repeated starts restart the timer
        // instead of adding a second one. The long multiply turns 30 s into 30000 ms without int
        // overflow.
        ThreadUtils.cancelMainThread(refreshRunnable);
        ThreadUtils.runOnMainThreadDelayed(refreshRunnable, delaySec * 1000L);
    }

    /**
     * 停止自动刷新。
     */
    public void stopAutoRefresh() {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BannerLoadApi", "stopAutoRefresh " + getSourceName());
        }
        ThreadUtils.cancelMainThread(refreshRunnable);
    }

    @Override
    public void onAdFailed(String adId, String adError, AdError2 error) {
        super.onAdFailed(adId, adError, error);
        addLoadCallback(adId, AdEvent.LOAD_ERROR);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only a call made while a live container is held does this work. Clearing bannerContainer
        // makes later calls skip it, and pauseRefresh cancels the timer and reports the duration
        // before the views are removed.
        if (getBannerContainer() != null) {
            pauseRefresh();
            getBannerContainer().removeAllViews();
            bannerContainer = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (isActivityOfBanner(activity)) {
            destroy();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        resetBannerRefreshStatus(activity, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        resetBannerRefreshStatus(activity, true);
    }

    @Override
    public void onAdLoaded(String adId, String adNetwork, Bundle data) {
        super.onAdLoaded(adId, adNetwork, data);
        // Fills a container that show left empty because no ad was ready. A container that already
        // shows a view is left to the refresh timer.
        if (getBannerContainer() != null && getBannerContainer().getChildAt(0) == null) {
            show(getBannerContainer());
        }
    }

    @Override
    public AdUnit show(ViewGroup container) {
        // Showing again into the current container while it already holds a view only makes it
        // visible and returns null. The running timer and lastRefreshTime stay untouched.
        if (container == getBannerContainer() && container.getChildAt(0) != null) {
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_BannerLoadApi",
                        "there is native banner view, just visible and wait refresh");
            }
            container.setVisibility(View.VISIBLE);
            return null;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        // A different container starts a new display session: a fresh UUID is recorded for the
        // placement position and show timing is reported. The same empty container skips this.
        if (getBannerContainer() != container) {
            bannerContainer = new WeakReference<>(container);
            AdSessionTracker.getInstance()
                    .recordPosition(getSourceName(),
                            AdSessionTracker.getInstance().getPosition(getSourceName()),
                            UUID.randomUUID().toString());
            AdStatsReporter.reportBannerShowTiming(getSourceName());
        }
        AdUnit adUnit = showReadyAd();
        // With no ready ad, no timer is started. The container stays empty until onAdLoaded calls
        // show again.
        if (adUnit != null) {
            // 重新设置间隔时间
            refreshIntervalSeconds = getRefreshInterval(adUnit);
            startAutoRefresh(refreshIntervalSeconds);
        }
        return adUnit;
    }

    private boolean isActivityOfBanner(Activity activity) {
        // Reference comparison with the container's Activity, as resolved by getActivity.
        return activity == getActivity();
    }

    private void reportBannerShow(AdUnit adUnit) {
        addLoadCallback(adUnit.getAdUnitId(), AdEvent.BANNER_SHOW);
    }

    /**
     * 执行请求Banner广告逻辑。
     */
    protected abstract AdUnit showBanner(ViewGroup parent, Adapter adapter, AdUnit adUnit);
}
