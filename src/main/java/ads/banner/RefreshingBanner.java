/*
 * Puts ready banner ads into a container that is held only weakly and keeps replacing them on a
 * main-thread timer. show fills the container and starts the timer. Each timer tick (refreshAd)
 * shows the next ready ad and always schedules the following tick, so polling goes on even when
 * there is no fill. Lifecycle callbacks from the activity that hosts the container pause the
 * timer, resume it or destroy the banner. lastLoadTime and refreshStopped together ensure that the
 * display duration is reported once per stop.
 */
package ads.banner;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import java.lang.ref.WeakReference;
import java.util.UUID;

import adsdk.adapter.AdapterRepository;
import adsdk.loader.AdEvent;
import adsdk.tracking.InHouseStrategy;
import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

import ads.data.AdSessionTracker;
import ads.data.AdStatsReporter;
import ads.data.AdUnit;

public abstract class RefreshingBanner extends InHouseStrategy {


    /**
     * Set from elapsedRealtime when show or a resume begins displaying; pauseRefresh reports the
     * time elapsed since this mark.
     */
    private long lastLoadTime;
    /**
     * Guards pauseRefresh so repeated pauses report duration only once; showReadyAd and
     * startRefreshCycle clear it again.
     */
    private boolean refreshStopped;
    /**
     * Held weakly so this object does not keep the view and its activity alive; once collected,
     * getBannerContainer returns null and the code treats the banner as having no container.
     */
    private WeakReference<ViewGroup> bannerContainer;
    /**
     * One stored Runnable, so stopAutoRefresh cancels the same instance that startAutoRefresh
     * posted.
     */
    private final Runnable refreshTask = this::refreshAd;

    /**
     * Checks the view's context, then only one level of base context; a context that is not a
     * ContextWrapper throws on the cast, is caught, and yields null, as does deeper wrapping.
     */
    private Activity findActivity() {
        try {
            Activity activity = null;
            View view = getBannerContainer();
            if (view == null) {
                return null;
            }
            if (view.getContext() instanceof Activity) {
                activity = (Activity) view.getContext();
            } else if (((ContextWrapper) view.getContext()).getBaseContext() instanceof Activity) {
                activity = (Activity) ((ContextWrapper) view.getContext()).getBaseContext();
            }
            return activity;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }


    private ViewGroup getBannerContainer() {
        if (bannerContainer != null && bannerContainer.get() != null) {
            return bannerContainer.get();
        }
        return null;
    }

    protected abstract AdUnit showBanner(ViewGroup bannerContainer, Adapter adapter, AdUnit adUnit);

    /**
     * Returns null when no ad is ready or when showing throws; the second case is also reported as
     * an SDK_ERROR load failure for that unit.
     */
    private AdUnit showReadyAd() {

        AdUnit adUnit = findReadyAd();
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdUnit bannerAd = null;
        try {
            // 加载广告
            refreshStopped = false;
            bannerAd = showBanner(getBannerContainer(), adapter, adUnit);
        } catch (Throwable e) {
            // 捕获任何加载 Banner 时可能抛出的异常
            e.printStackTrace();
            notifyLoadFailed(adUnit.getAdUnitId(), AdError2.SDK_ERROR.withMessage(e.getMessage()));
            return null;
        }
        // Show is reported 2 seconds after every load attempt that did not throw.
        ThreadUtils.runOnMainThreadDelayed(() -> reportBannerShow(adUnit), 2000);
        return bannerAd;

    }

    /**
     * Reschedules itself whether or not an ad was shown, so with no fill it simply tries again
     * after another interval.
     */
    private void refreshAd() {

        AdUnit adUnit = showReadyAd();

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MRECLoadApi", adUnit != null ?
                    "auto refresh to show new native banner:" + adUnit.getAdUnitId() : "auto refresh fail, ad no fill");
        }

        startAutoRefresh();
    }


    private void pauseRefresh() {
        // 如果刷新已经停止，则直接返回，避免重复操作
        if (refreshStopped) return;

        // 标记刷新已停止
        refreshStopped = true;

        // 停止自动刷新
        stopAutoRefresh();

        // 上报 banner 自上次加载以来的展示时长
        AdStatsReporter.reportBannerDuration(getSourceName(), Math.abs(SystemClock.elapsedRealtime() - lastLoadTime));
    }


    /**
     * Ignores callbacks from any activity other than the container's; when the container is gone
     * findActivity is null, so a non-null activity never matches.
     */
    private void resetRefreshStatus(final Activity activity, boolean isResume) {
        if (!isActivityCurrent(activity)) {
            return;
        }
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MRECLoadApi", "resetBannerRefreshStatus : " + (isResume ? "startAutoRefresh" : "stopAutoRefresh"));
        }
        if (isResume) {
            startRefreshCycle();
        } else {
            pauseRefresh();
        }
    }

    private void startRefreshCycle() {
        refreshStopped = false;
        lastLoadTime = SystemClock.elapsedRealtime();
        startAutoRefresh();
    }


    /**
     * The pool interval is in seconds, e.g. 30 becomes a 30000 ms delay before refreshAd runs.
     */
    public void startAutoRefresh() {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MRECLoadApi", "startAutoRefresh " + getSourceName());
        }
        ThreadUtils.runOnMainThreadDelayed(refreshTask, getAdPool().getDefaultInterval() * 1000L);
    }


    public void stopAutoRefresh() {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MRECLoadApi", "stopAutoRefresh " + getSourceName());
        }
        ThreadUtils.cancelMainThread(refreshTask);
    }

    public RefreshingBanner(String sourceName) {
        super(sourceName);
    }

    @Override
    public AdUnit show(ViewGroup container) {

        // When the same container already has a child, it is only made visible and null is
        // returned; the running refresh timer replaces the content later.
        if (container == getBannerContainer() && container.getChildAt(0) != null) { //only visible it and wait auto refresh
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_MRECLoadApi", "there is native banner view, just visible and wait refresh");
            }

            container.setVisibility(View.VISIBLE);

            return null;
        }

        // Restarts the duration measurement for this display.
        lastLoadTime = SystemClock.elapsedRealtime();

        // A new container counts as a new placement: it is stored, a fresh random id is recorded
        // for the position, and show timing is reported.
        if (getBannerContainer() != container) {
            bannerContainer = new WeakReference<>(container);
            AdSessionTracker.getInstance().recordPosition(getSourceName(), AdSessionTracker.getInstance().getPosition(getSourceName()), UUID.randomUUID().toString());
            AdStatsReporter.reportBannerShowTiming(getSourceName());
        }
        AdUnit adUnit = showReadyAd();

        // The timer starts only when something was shown; with no fill, onAdLoaded calls show
        // again once an ad arrives for the still-empty container.
        if (adUnit != null) {
            startAutoRefresh();
        }

        return adUnit;
    }

    private boolean isActivityCurrent(Activity activity) {
        return activity == findActivity();
    }

    private void reportBannerShow(final AdUnit adUnit) {
        addLoadCallback(adUnit.getAdUnitId(), AdEvent.BANNER_SHOW);
    }


    @Override
    public void onAdLoaded(String sourceName, String id, Bundle ext) {
        super.onAdLoaded(sourceName, id, ext);
        if (getBannerContainer() != null) {
            if (getBannerContainer().getChildAt(0) == null) {
                show(getBannerContainer());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        resetRefreshStatus(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        resetRefreshStatus(activity, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        // Destroys only when the destroyed activity hosts the container, so other screens closing
        // leave the banner running.
        if (isActivityCurrent(activity)) {
            destroy();
        }
    }

    /**
     * Only when a container is still held, it stops the timer and reports the duration, empties
     * the container, and drops the reference so a later show treats any container as new.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (getBannerContainer() != null) {
            pauseRefresh();
            getBannerContainer().removeAllViews();
            bannerContainer = null;
        }
    }

    @Override
    public void onAdFailed(String sourceName, String unitId, AdError2 error) {
        super.onAdFailed(sourceName, unitId, error);
        addLoadCallback(unitId, AdEvent.LOAD_ERROR);
    }
}
