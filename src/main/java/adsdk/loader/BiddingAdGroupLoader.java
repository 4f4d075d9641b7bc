/*
 * Runs bidding rounds across the units of the group's current tail and then loads only the winner.
 * startBidding asks each loadable unit for a bid and sets BiddingState's pending count; each
 * answer, success or failure, is posted to the main thread and counts one off. When the count
 * reaches zero, selectBestBid tells every unit whether it won, destroys the losers and fetches the
 * winning ad, or retries with growing delays if nobody bid. Later events matter only for that
 * winner.
 */
package adsdk.loader;

import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.SdkState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ads.data.PlacementConfig;
import ads.data.AdDataRepository;
import ads.data.AdGroup;
import ads.data.AdSessionTracker;
import ads.data.AdUnit;
import adsdk.adapter.AdapterRepository;
import core.AdNetwork;
import adsdk.bidding.BiddingResults;
import adsdk.tracking.InHouseStrategy;
import adsdk.util.AdError2;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

public class BiddingAdGroupLoader extends AdGroupLoader {
    /**
     * Per-round bookkeeping: outstanding bid answers and the highest bid so far.
     */
    private final BiddingState biddingState = new BiddingState();
    /**
     * Prices of the accepted bids in the round, sent to every adapter with its win or loss notice;
     * recreated at each round start.
     */
    private BiddingResults bidResults;
    private String requestId;
    /**
     * Consecutive retries driving the backoff; reset when the tail changes or the winning ad
     * closes.
     */
    private int retryCount = 0;
    /**
     * Set when a retry found the group removed from the config; loadGroup restarts bidding only
     * while it is set, and a round that actually sends bids clears it.
     */
    private boolean pendingReload;

    protected BiddingAdGroupLoader(PlacementConfig adConfig, AdGroup adGroup, InHouseStrategy tracker) {
        super(adConfig, adGroup, tracker);
    }

    /**
     * Runs after every answer but acts only on the last one, so the winner is chosen once per
     * round. The report is sent even when nobody bid, with a null ad and bundle.
     */
    private void selectBestBid() {
        if (biddingState.hasPending()) {
            // 还有pending, 等待
            return;
        }
        // 优先ad
        AdUnit bestAd = biddingState.getBestAd();
        tracker.reportAdEvent(adConfig, requestId, bestAd, biddingState.getBestBundle());
        if (bestAd != null) {
            notifyBiddingResult(bestAd);
            loadAd(bestAd);
        } else {
            scheduleRetry(AdEvent.ALL_BIDDING_ERROR);
        }
    }

    /**
     * Settles the unit as a loser when its price is under its floor, e.g. 1.2 against a floor of
     * 1.5. The loss notice carries the floor as price and a fixed network label, and the unit's ad
     * is destroyed.
     */
    private boolean rejectLowPrice(AdUnit adUnit, double price) {
        if (price < adUnit.getBidFloor()) {
            Adapter adapter = AdapterRepository.getInstance()
                    .getAdapter(adUnit.getNetwork());
            BiddingResults biddingResults = new BiddingResults();
            biddingResults.setNetwork(AdNetwork.APPLOVINMAX.label);
            biddingResults.setPrice(adUnit.getBidFloor());
            adapter.notifyBiddingResult(adUnit.getAdUnitId(), false, biddingResults);
            adapter.destroy(adUnit.getAdUnitId());
            return true;
        }
        return false;
    }

    /**
     * Disabled loading and any exception from the fetch are reported to the tracker as failures
     * for the unit's request id instead of propagating.
     */
    private void loadAd(AdUnit adUnit) {
        tracker.resetCallbackSent();

        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BiddingAdGroupLoader", "innerAdLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getNetwork());
        }

        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdapterRepository.getInstance().initAdapter(adapter);

        if (SdkState.getInstance().isLoadDisabled()) {
            tracker.onAdFailed(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()), AdError2.LOAD_DISABLED);
            return;
        }

        AdSessionTracker.getInstance().recordLoadStart(adUnit);


        try {
            long time = System.currentTimeMillis();
            tracker.fetchAd(adapter, adUnit);
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_BiddingAdGroupLoader", "innerAdLoad  real load diff duration :  " + (System.currentTimeMillis() - time));
            }

        } catch (Throwable e) {
            tracker.onAdFailed(adUnit.getAdUnitId(),
                    AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()),
                    AdError2.LOAD_EXCEPTION.withMessage(e.getMessage())
            );
        }
    }

    /**
     * 并发请求所有ad unit的bid
     *
     * @param adUnitList adUnit 集合
     */
    private void loadAllBids(List<AdUnit> adUnitList) {
        tracker.resetCallbackSent();
        for (AdUnit adUnit : adUnitList) {
            loadBid(adUnit);
        }
    }

    /**
     * Same steps as loadAd, but requests a bid and reports problems through the tracker's
     * bid-failure callback.
     */
    private void loadBid(AdUnit adUnit) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BiddingAdGroupLoader", "innerBiddingLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getNetwork());
        }

        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdapterRepository.getInstance().initAdapter(adapter);

        if (SdkState.getInstance().isLoadDisabled()) {
            tracker.onBidFailed(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()), AdError2.LOAD_DISABLED);
            return;
        }

        AdSessionTracker.getInstance().recordLoadStart(adUnit);


        try {
            long time = System.currentTimeMillis();
            tracker.requestBid(adapter, adUnit);
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_BiddingAdGroupLoader", "innerBiddingLoad  real load diff duration :  " + (System.currentTimeMillis() - time));
            }

        } catch (Throwable e) {
            tracker.onBidFailed(adUnit.getAdUnitId(),
                    AdSessionTracker.getInstance().getAdRequestId(adUnit.getAdUnitId()),
                    AdError2.LOAD_EXCEPTION.withMessage(e.getMessage())
            );
        }
    }

    /**
     * A failed bid still counts as an answer; otherwise pending would never reach zero and no
     * winner would be chosen.
     */
    private void onBidResponse() {
        biddingState.decrementPending();
        selectBestBid();
    }

    private void onRevenue(Bundle bundle, String adUnitId) {
        // ad_value is scaled by 1000 before comparison with floors and other bids, e.g. 0.0025
        // becomes 2.5; a bundle without the key counts as 0.
        double revenue = bundle.getDouble("ad_value", 0.0) * 1000;
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);

        if (rejectLowPrice(adUnit, revenue)) {

            // A bid below the floor is routed through onBidFailed, so it still counts as an answer
            // and the round can finish.
            onBidFailed(adUnitId);
            return;
        }

        bidResults.addBid(adUnit.getNetwork() == null ? "" : adUnit.getNetwork().label, revenue);
        // offer also counts this bid off the pending total, so each answer, accepted or rejected,
        // decrements exactly once.
        biddingState.offer(revenue, adUnit, bundle);
        selectBestBid();
    }

    private void startBidding() {
        List<AdUnit> adUnitList = new ArrayList<>();
        currentGroup = adGroup.getTail();
        for (AdUnit adUnit : currentGroup.getAdUnits()) {
            // Every unit, loadable or not, gets the current request id; a new id is made only by
            // load and onRequestStart, so retried rounds reuse it.
            AdSessionTracker.getInstance().setAdRequestId(adUnit, requestId);
            if (canLoad(adUnit)) {
                adUnitList.add(adUnit);
            }
        }
        // With no loadable unit no round starts, the previous state stays and pendingReload is not
        // cleared.
        if (adUnitList.isEmpty()) {
            if (LogUtils.isDebugEnabled()) {
                new StringBuilder().append("load :").append(adConfig.getPlacement()).append(" , is loading or fill just wait");
            }
            return;
        }

        if (LogUtils.isDebugEnabled()) {
            new StringBuilder().append("load :").append(adConfig.getPlacement()).append(" , adUnitList : ").append(adUnitList.size());
        }

        biddingState.reset(adUnitList.size());
        bidResults = new BiddingResults();
        loadAllBids(adUnitList);
        pendingReload = false;
    }

    private void notifyBiddingResult(AdUnit winAdUnit) {
        long time = System.currentTimeMillis();
        // Walks every unit of the tail, including ones that did not bid; all but the winner get a
        // loss notice and are destroyed.
        List<AdUnit> adUnitList = currentGroup.getAdUnits();
        for (AdUnit subAdUnit : adUnitList) {
            /**
             * 胜出
             */
            if (TextUtils.equals(winAdUnit.getAdUnitId(), subAdUnit.getAdUnitId())) {
                AdapterRepository.getInstance().getAdapter(winAdUnit.getNetwork()).notifyBiddingResult(winAdUnit.getAdUnitId(), true, bidResults);
            }
            /**
             * 失败
             */
            else {
                Adapter adapter = AdapterRepository.getInstance().getAdapter(subAdUnit.getNetwork());
                adapter.notifyBiddingResult(subAdUnit.getAdUnitId(), false, bidResults);
                adapter.destroy(subAdUnit.getAdUnitId());
            }
        }
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_BiddingAdGroupLoader", "notifyBiddingResult cost : " + Math.abs(System.currentTimeMillis() - time));
        }
    }

    /**
     * 实现重复逻辑
     */
    private void scheduleRetry(AdEvent error) {
        // A removed group stops the loop and sets pendingReload so loadGroup can restart it after
        // a later config update.
        if (isGroupRemoved()) {
            LogUtils.debugLog("ADSDK_BiddingAdGroupLoader", "has switch config, bidding group is not in new config, stop load");
            pendingReload = true;
            return;
        }
        if (hasGroupChanged()) {
            retryCount = 0;
        }


        // Load errors and empty rounds back off 2 to the power min(6, retryCount) seconds: 2s, 4s,
        // 8s, up to 64s from the sixth retry on. Any other event starts a new round at once.
        if (error == AdEvent.ALL_BIDDING_ERROR || error.LOAD_ERROR == error) {
            retryCount++;
            long delay = (long) Math.pow(2, Math.min(6, retryCount));
            long time = TimeUnit.SECONDS.toMillis(delay);
            ThreadUtils.runOnMainThreadDelayed(this::startBidding, time);

        } else {
            // 直接加载
            startBidding();
        }
    }

    @Override
    public void onAdEvent(String adUnitId, AdEvent error) {
        // Ignores events for units other than the current winner, and every event before a winner
        // exists.
        if (biddingState.isOtherAd(adUnitId)) {
            return;
        }
        scheduleRetry(error);
    }

    @Override
    public void loadGroup() {
        // Only resumes a loop that scheduleRetry halted for a removed group.
        if (pendingReload) {
            startBidding();
        }
    }

    @Override
    public void load() {
        newRequestId();
        startBidding();
    }

    private void newRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public void onRequestStart(String adUnitId) {
        newRequestId();
    }

    @Override
    public void onBidFailed(String adUnitId) {
        // Posted so answers from adapter callbacks are handled one at a time on the main thread.
        ThreadUtils.runOnMainThread(this::onBidResponse);
    }

    @Override
    public void onBidSuccess(String adUnitId, Bundle bundle) {
        ThreadUtils.runOnMainThread(() -> onRevenue(bundle, adUnitId));
    }

    @Override
    public void onAdClose(String adUnitId) {
        if (biddingState.isOtherAd(adUnitId)) {

            return;
        }
        // Only the winner's close restarts the backoff.
        retryCount = 0;
    }

    /**
     * offer keeps the highest price; ties go to the later bid, and since bestPrice starts at 0 a
     * bid of exactly 0 can still win.
     */
    public static class BiddingState {
        private int pendingCount;
        private AdUnit bestAd;
        private Bundle bestBundle;
        private double bestPrice;

        public void offer(double price, AdUnit adUnit, Bundle bundle) {

            decrementPending();
            if (price >= bestPrice) {
                bestAd = adUnit;
                bestPrice = price;
                bestBundle = bundle;
            }
        }

        public void reset(int count) {
            bestAd = null;
            bestPrice = 0.0;
            bestBundle = null;
            pendingCount = count;
        }

        public Bundle getBestBundle() {
            return bestBundle;
        }

        public AdUnit getBestAd() {
            return bestAd;
        }


        public boolean hasPending() {
            return pendingCount != 0;
        }


        public boolean isOtherAd(String adUnitId) {
            return bestAd == null || !TextUtils.equals(bestAd.getAdUnitId(), adUnitId);
        }

        public void decrementPending() {
            pendingCount--;
        }


    }
}
