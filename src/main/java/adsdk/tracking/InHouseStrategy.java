/*
 * Relays one placement's ad-network adapter callbacks to stats reporting, the AdCallbackRegistry
 * and AdAlgorithmConfig bookkeeping, the AdGroupManager loader and the app's AdListener. The
 * constructor looks up the placement config, builds the loader with this instance as its callback
 * target and registers with ActivityMonitor. The listener hears about a load success at most once
 * until resetCallbackSent clears callbackSent. Errors, shows, clicks, closes and rewards are
 * forwarded on every callback. Readiness checks scan the placement's ad units in list order,
 * subject to AdAlgorithmConfig.isAllowed. Subclasses supply requestBid and fetchAd.
 */
package adsdk.tracking;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.ActivityMonitor;
import com.minovex.adsdk.common.Adapter;

import adcache.AdAlgorithmConfig;

import ads.api.AdListener;
import core.AdNetwork;

import ads.data.AdUnit;
import ads.data.AdDataRepository;
import ads.data.AdStatsReporter;
import ads.data.AdSessionTracker;
import ads.data.PlacementConfig;

import ads.core.AdCallbackRegistry;
import adsdk.adapter.AdapterRepository;
import adsdk.loader.AdEvent;
import adsdk.loader.AdGroupManager;
import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import ads.AdCallback;

public abstract class InHouseStrategy implements AdCallback, Adapter.LoadListener, Adapter.ShowListener,
        Adapter.RevenueListener, ActivityMonitor.ActivityListener {
    /**
     * Set when the listener receives onAdLoaded and kept until resetCallbackSent, so later fills
     * in the same cycle are not announced again.
     */
    protected boolean callbackSent = false;
    /**
     * Each callback copies this into a local before the null check and call, so the check and the
     * call use the same reference.
     */
    protected AdListener listener;
    public final PlacementConfig adPool;
    private final AdGroupManager loader;


    /**
     * The placement is resolved once and kept in the final adPool field, and the loader gets this
     * instance as its callback target.
     */
    public InHouseStrategy(String placementId) {
        adPool = AdDataRepository.getInstance().getPlacement(placementId);
        loader = new AdGroupManager(adPool, this);
        ActivityMonitor.getInstance().addListener(this);
    }

    public abstract void requestBid(Adapter adapter, AdUnit unit);

    public abstract void fetchAd(Adapter adapter, AdUnit unit);

    /**
     * A null unit or a missing listener returns without setting callbackSent, so a later fill can
     * still be announced.
     */
    private void notifyLoadSuccess(AdUnit unit) {
        if (callbackSent) {
            return;
        }
        if (unit == null) {
            return;
        }

        AdListener temp = this.listener;
        if (temp != null) {
            callbackSent = true;
            temp.onAdLoaded(getNetworkName(unit));
        }
    }

    /**
     * A null unit, or a unit whose network is null, yields the UNKNOWN label instead of failing.
     */
    private String getNetworkName(AdUnit unit) {
        if (unit == null) {
            return AdNetwork.UNKNOWN.label;
        }
        AdNetwork network = unit.getNetwork();

        return network == null ? AdNetwork.UNKNOWN.label : network.label;
    }

    /**
     * If the tag lookup gives null, the listener still gets the error with the UNKNOWN network
     * label. This path is not gated by callbackSent.
     */
    public void notifyLoadFailed(String tag, AdError2 error) {
        AdUnit u = AdDataRepository.getInstance().getAdUnit(tag);

        AdListener temp = this.listener;
        if (temp != null) {
            temp.onAdError(getNetworkName(u), error);
        }
    }

    @Override
    public void onAdLoaded(String tag, String networkName, Bundle value) {
        // The tag is resolved to its AdUnit, which the steps below log, read and update.
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(tag);
        if (LogUtils.isDebugEnabled()){
            LogUtils.debugLog("ADSDK_InHouseStrategy", "onAdLoadSuccess : " + tag + ", idType: "
                    + unit.getIdType() + ", adValueData: " + value.toString());
        }

        // The fill is reported with the load duration the session tracker holds for this tag,
        // before the loader is notified.
        AdStatsReporter.reportAdFill(tag, networkName, AdSessionTracker.getInstance()
                .getLoadDuration(tag), value);
        loader.notifyRequestStart(tag);

        // The listener is told of the fill before the unit stores its value bundle.
        notifyLoadSuccess(unit);
        unit.setAdValueData(value);

        // Only a positive revenue triggers the placement's value update; zero or negative leaves
        // it untouched.
        if (unit.getRevenue() > 0) {
            adPool.onAdValueUpdated();
        }

        AdCallbackRegistry.getInstance().onAdLoaded(tag);

        AdAlgorithmConfig.getInstance().recordLoad(tag);
    }

    @Override
    public void onAdFailed(String tag, String networkName, AdError2 error) {
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(tag);
        // A null error skips the stats report, but the listener is still called with that null
        // error.
        if (error != null) {
            AdStatsReporter.reportAdFillError(tag, networkName, error,
                    AdSessionTracker.getInstance().getLoadDuration(tag));
        }


        AdListener temp = this.listener;
        if (temp != null) {
            temp.onAdError(getNetworkName(unit), error);
        }

    }

    /**
     * The ad could not be shown.
     */
    @Override
    public void onAdShowError(String tag, String name, AdError2 error, Bundle value) {
        // The stats report needs a bundle; the listener is notified either way through
        // notifyLoadFailed, which resolves the unit by tag.
        if (value != null) {
            AdStatsReporter.reportAdShowError(tag, name, value);
        }
        notifyLoadFailed(tag, error);
    }

    @Override
    public void onAdRequestStart(String name, String value) {
        AdStatsReporter.reportAdRequest(name, value);
    }

    @Override
    public void onBidRequest(String name, String value) {
        AdStatsReporter.reportBidRequest(name, value);
    }

    @Override
    public void onBidSuccess(String tag, String name, Bundle value) {
        AdStatsReporter.reportBidResponse(tag, name, AdSessionTracker.getInstance()
                .getLoadDuration(tag), value);
        // The loader receives the bid bundle only after the bid response has been reported.
        loader.notifyBidSuccess(tag, value);
    }

    @Override
    public void onBidFailed(String tag, String name, AdError2 error) {
        AdStatsReporter.reportBidError(tag, name, AdSessionTracker.getInstance()
                .getLoadDuration(tag), error);
        loader.notifyBidFailed(tag);

    }

    @Override
    public void onAdEvent(int eventType, String tag, String name, Bundle value) {
        // Only event type 1 is handled; every other type is ignored.
        if (1 == eventType) {
            AdStatsReporter.reportShowCallbackReceived(tag, name, value);
            AdCallbackRegistry.getInstance().onAdCompleted(tag, value);
            AdAlgorithmConfig.getInstance().recordCompletion(tag);
        }
    }

    @Override
    public void onAdPaidEvent(String tag, String name, Bundle value) {
        AdStatsReporter.reportMediationCallbackReceived(tag, name, value);
    }
    /**
     * user close ad
     * @param tag
     * @param name
     * @param completed
     */
    @Override
    public void onAdDismissed(String tag, String name, boolean completed) {
        // The close is reported with an empty bundle, and the completed flag is not read.
        AdStatsReporter.reportAdClose(tag, name, new Bundle());
        AdSessionTracker.getInstance().onAdClosed(tag);

        AdUnit unit = AdDataRepository.getInstance().getAdUnit(tag);

        AdListener temp = this.listener;
        if (temp != null) {
            temp.onAdClosed(getNetworkName(unit));
        }

        // The loader hears of the close last, after the session tracker and the listener.
        loader.notifyAdClose(tag);
    }

    /**
     * Builds the ad value data (value in USD) and forwards it to onAdCompleted.
     */
    @Override
    public void onAdReward(String tag, String name, boolean isViewAd) {
        // Wraps the unit's ad value as a string with currency USD, e.g. a value of 0.02 becomes
        // ad_value "0.02", then reuses onAdCompleted.
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(tag);
        Bundle value = new Bundle();
        value.putString("ad_value", String.valueOf(unit.getAdValue()));
        value.putString("currency", "USD");
        onAdCompleted(tag, name, isViewAd, value);
    }

    @Override
    public void onAdCompleted(String tag, String name, boolean isViewAd, Bundle value) {
        AdStatsReporter.reportRewardedCallbackReceived(tag, name, value);
        // Only a viewed ad credits completion and the reward callback; otherwise just the stats
        // report is sent.
        if (isViewAd) {
            AdCallbackRegistry.getInstance().onAdCompleted(tag, value);
            AdAlgorithmConfig.getInstance().recordCompletion(tag);
            AdListener temp = this.listener;
            if (temp != null) {
                temp.onRewardedVideoCompleted(getNetworkName(AdDataRepository.getInstance().getAdUnit(tag)));
            }
        }
    }

    @Override
    public void onAdClick(String tag, String name, Bundle value) {
        AdStatsReporter.reportAdClick(tag, name, value);
        AdUnit unit = AdDataRepository.getInstance().getAdUnit(tag);
        AdListener temp = this.listener;
        if (temp != null) {
            temp.onAdClick(getNetworkName(unit));
        }
    }

    @Override
    public void onAdDisplayed(String tag, String name, Bundle value) {
        AdStatsReporter.reportAdShow(tag, name);
        AdListener temp = this.listener;
        if (temp != null) {
            temp.onAdShow(getNetworkName(AdDataRepository.getInstance().getAdUnit(tag)));
        }
        // The display is recorded in the algorithm config after the listener has been told.
        AdAlgorithmConfig.getInstance().recordDisplay(tag);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Activity lifecycle callbacks from ActivityMonitor do nothing here; subclasses may override
     * them.
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * get ad source name
     * default : get ad pool name
     */
    public String getSourceName() {
        // Returns the placement id, or null if no placement config was found for the id given to
        // the constructor.
        return getAdPool() != null ? getAdPool().getPlacementId() : null;
    }

    /**
     * Returns the first unit in list order whose adapter reports ready for its ad-unit id, or null
     * if none is ready or the list is empty.
     */
    public AdUnit findReadyAd() {
        for (AdUnit ie : adPool.getAdUnits()) {
            if (AdapterRepository.getInstance().
                    getAdapter(ie.getNetwork()).isReady(ie.getAdUnitId())) {
                return ie;
            }
        }
        return null;
    }

    /**
     * A ready unit that isAllowed rejects gives null, and with reportMiss a not-ready status with
     * reason "shield" is logged. Otherwise with reportMiss, a hit reports the unit's placement and
     * id as ready, and a miss reports the source name with a null id as not ready.
     */
    public AdUnit selectAd(boolean reportMiss) {
        AdUnit ret = findReadyAd();
        boolean hasReady = ((ret != null) ? true : false);
        if (hasReady && !AdAlgorithmConfig.getInstance().isAllowed(ret.getAdUnitId())) {
            if (reportMiss) {
                AdStatsReporter.reportAdReadyStatus(ret.getPlacementId(), ret.getAdUnitId(), false, "shield");
            }
            return null;
        }

        if (reportMiss) {
            AdStatsReporter.reportAdReady((hasReady) ? ret.getPlacementId() : getSourceName(),
                    (hasReady) ? ret.getAdUnitId() : null, hasReady);
        }
        return ret;
    }

    public void reportAdEvent(PlacementConfig pool, String event, AdUnit unit, Bundle val) {
        AdStatsReporter.reportBidResult(pool, event, unit, val);
    }

    /**
     * Lets subclasses pass a per-tag load event to the loader.
     */
    protected void addLoadCallback(String tag, AdEvent event) {
        loader.onAdEvent(tag, event);
    }

    @Override
    public AdUnit isReady() {
        // Same selection as isValid, but it also logs the readiness outcome.
        return selectAd(true);
    }

    @Override
    public AdUnit isValid() {
        return selectAd(false);
    }

    @Override
    public AdUnit show() {
        // The base class shows nothing and returns null; subclasses override the show methods.
        return null;
    }

    @Override
    public AdUnit show(ViewGroup container) {
        return null;
    }

    public PlacementConfig getAdPool() {
        return adPool;
    }


    /**
     * Re-arms the one-time load-success notification for the next cycle.
     */
    public void resetCallbackSent() {
        this.callbackSent = false;
    }

    @Override
    public void load() {
        // Loading is delegated to the loader built in the constructor.
        loader.load();
    }
}
