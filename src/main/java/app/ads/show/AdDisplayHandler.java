/*
 * Shows, bids on and fetches app-open and interstitial ads through an adapter, passing itself as
 * the callback target on every call. Any unit whose type is not APPOPEN takes the interstitial
 * path. Each path picks a bidding or a plain adapter method for the unit.
 */
package app.ads.show;

import com.minovex.adsdk.common.Adapter;

import core.AdEventData;
import core.AdNetwork;
import core.AdType;

import ads.data.AdSessionTracker;
import ads.data.AdUnit;
import ads.data.AttachNetworkInfo;

import ads.util.BiddingCheck;

public class AdDisplayHandler extends AbstractAdShow {

    @Override
    protected AdUnit invokeShow(Adapter adapter, AdUnit adUnit) {
        if (adUnit.getAdType() == AdType.APPOPEN) {
            // Bidding is decided here from the unit id alone, while fetchAd decides it from the
            // whole unit.
            if (BiddingCheck.isBiddingById(adUnit.getAdUnitId())) {
                adapter.showBiddingAppOpenAd(adUnit.getAdUnitId(), this);
            } else {
                adapter.showAppOpenAd(adUnit.getAdUnitId(), this);
            }
        } else {
            if (BiddingCheck.isBiddingById(adUnit.getAdUnitId())) {
                adapter.showBiddingInterstitialAd(adUnit.getAdUnitId(), this);
            } else {
                adapter.showInterstitialAd(adUnit.getAdUnitId(), this);
            }
        }

        // Returns the unit as soon as the adapter call is made; the outcome of the show arrives
        // later through this handler's callbacks.
        return adUnit;
    }

    /**
     * Asks the adapter for a bid with an event payload carrying this unit's impression id and
     * retryType. Only the interstitial path adds the APS unit id; app-open bids ignore the APS
     * config.
     */
    @Override
    public void requestBid(Adapter adapter, AdUnit adUnit) {
        AdType adType = adUnit.getAdType();
        String adUnitId = adUnit.getAdUnitId();
        // The impression id comes from AdSessionTracker for this unit id; fetchAd looks it up the
        // same way.
        String impId = AdSessionTracker.getInstance().getAdRequestId(adUnitId);
        AdEventData extraInfo = new AdEventData(adUnitId, impId,
                adType);
        extraInfo.putExtra("retryType", adUnit.getRetryType());

        if (adUnit.getAdType() == AdType.APPOPEN) {
            adapter.requestAppOpenBid(extraInfo, this);
        } else {
            AttachNetworkInfo config = adUnit.getAttachNetwork(AdNetwork.APS);
            if (config != null) {
                extraInfo.putExtra("apsInterId", config.getNetworkId());
            }
            adapter.requestInterstitialBid(extraInfo, this);
        }
    }

    /**
     * Builds the same payload as requestBid. The bidding fetch methods receive only the unit id,
     * so retryType and apsInterId reach the adapter only on the plain fetch paths.
     */
    @Override
    public void fetchAd(Adapter adapter, AdUnit adUnit) {
        AdType adType = adUnit.getAdType();
        String adUnitId = adUnit.getAdUnitId();
        String impId = AdSessionTracker.getInstance().getAdRequestId(adUnitId);
        AdEventData extraInfo = new AdEventData(adUnitId, impId,
                adType);
        extraInfo.putExtra("retryType", adUnit.getRetryType());
        if (adUnit.getAdType() == AdType.APPOPEN) {
            if (BiddingCheck.isBidding(adUnit)) {
                adapter.fetchBiddingAppOpenAd(extraInfo.getAdUnitId(), this);
            } else {
                adapter.fetchAppOpenAd(extraInfo, this);
            }
        } else {
            // The APS id is added before the bidding check, but only fetchInterstitialAd receives
            // extraInfo and so sees it.
            AttachNetworkInfo config = adUnit.getAttachNetwork(AdNetwork.APS);
            if (config != null) {
                extraInfo.putExtra("apsInterId", config.getNetworkId());
            }
            if (BiddingCheck.isBidding(adUnit)) {
                adapter.fetchBiddingInterstitialAd(adUnit.getAdUnitId(), this);
            } else {
                adapter.fetchInterstitialAd(extraInfo, this);
            }
        }
    }

    public AdDisplayHandler(String adUnit) {
        super(adUnit);
    }
}
